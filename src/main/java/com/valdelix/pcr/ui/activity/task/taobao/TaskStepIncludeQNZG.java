/*
 * Callback interface with one no-argument, no-result method, qnzgCommitFaled.
 */
package com.valdelix.pcr.ui.activity.task.taobao;

public interface TaskStepIncludeQNZG {
    void qnzgCommitFaled();
}
