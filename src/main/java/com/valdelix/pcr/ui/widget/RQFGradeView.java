/*
 * Shows a score as one of six tiers. setScore maps the score to a progress value, a tier name and
 * an explanation string. It then fills the progress bar and highlights the tier markers reached.
 * The six name, range and explanation constants run in parallel, lowest tier first. The getters
 * return what the last setScore call computed and are null before the first one.
 */
package com.valdelix.pcr.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdelix.pcr.R;

public class RQFGradeView extends FrameLayout {

    public static final String GRADE_NAME1 = "布衣";
    public static final String GRADE_NAME2 = "青铜";
    public static final String GRADE_NAME3 = "黄金";
    public static final String GRADE_NAME4 = "铂金";
    public static final String GRADE_NAME5 = "钻石";
    public static final String GRADE_NAME6 = "皇冠";


    /**
     * Range text for each tier in the same order; the bounds in complileScore match them, upper
     * bound inclusive, so 7.5 belongs to tier 2.
     */
    public static final String GRADE_EREA1 = "<=6分";
    public static final String GRADE_EREA2 ="6.1-7.5分";
    public static final String GRADE_EREA3 = "7.6-9分";
    public static final String GRADE_EREA4 = "9.1-10分";
    public static final String GRADE_EREA5 = "10.1-11分";
    public static final String GRADE_EREA6 = "11.1-12分";

    /**
     * Joined after the tier name to build grade_expalin.
     */
    public static final String GRADE_EXPLAIN1 = "等级较低，不可接单";
    public static final String GRADE_EXPLAIN2 = "可接单金额0-200";
    public static final String GRADE_EXPLAIN3 = "可接单金额0-300";
    public static final String GRADE_EXPLAIN4 = "可接单金额0-500";
    public static final String GRADE_EXPLAIN5 = "可接单金额0-1000";
    public static final String GRADE_EXPLAIN6 = "不限制接单金额";


    private float score;

    ImageView grade1;
    ImageView grade2;
    ImageView grade3;
    ImageView grade4;
    ImageView grade5;
    ImageView grade6;

    TextView grade_name_1;
    TextView grade_name_2;
    TextView grade_name_3;
    TextView grade_name_4;
    TextView grade_name_5;
    TextView grade_name_6;

    /**
     * Only this two-argument constructor exists, so the view can be created from layout XML but
     * not from a Context alone.
     */
    public RQFGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_grade, this);
        progressBar = (ProgressBar) findViewById(R.id.exp_progress);
        grade1 = (ImageView) findViewById(R.id.img_grade1);
        grade2 = (ImageView) findViewById(R.id.img_grade2);
        grade3 = (ImageView) findViewById(R.id.img_grade3);
        grade4 = (ImageView) findViewById(R.id.img_grade4);
        grade5 = (ImageView) findViewById(R.id.img_grade5);
        grade6 = (ImageView) findViewById(R.id.img_grade6);

        grade_name_1 = (TextView) findViewById(R.id.grade_name_1);
        grade_name_2 = (TextView) findViewById(R.id.grade_name_2);
        grade_name_3 = (TextView) findViewById(R.id.grade_name_3);
        grade_name_4 = (TextView) findViewById(R.id.grade_name_4);
        grade_name_5 = (TextView) findViewById(R.id.grade_name_5);
        grade_name_6 = (TextView) findViewById(R.id.grade_name_6);
    }


    ProgressBar progressBar;

    /**
     * complileScore must run first, since it sets the compiledScore that the progress bar
     * receives.
     */
    public void setScore(float score) {

        this.score = score;
        complileScore();

        progressBar.setProgress(compiledScore);


    }

    /**
     * Progress value for the tier: 5, 15, 25, 35, 45 or 55, and 60 above 12. The steps of 10 let
     * setGradeImgs count tiers from it.
     */
    private int compiledScore;

    private String grade_name;

    public String getGrade_name() {
        return grade_name;
    }

    private String grade_expalin;



    /**
     * Example: a score of 8.2 fails the first two tests and passes > 7.5 && <= 9, giving 25 and
     * GRADE_NAME3. Negative scores land in the first branch. Scores above 12 get 60 but keep the
     * sixth tier's name and explanation. NaN fails every comparison and also reaches the else
     * branch.
     */
    private void complileScore(){
        if (score <= 6.0){
            compiledScore = 5;
            grade_name = GRADE_NAME1;
            grade_expalin = grade_name+"等级：  " + GRADE_EXPLAIN1;
        }else if (score > 6.0 && score <= 7.5){
            compiledScore = 15;
            grade_name = GRADE_NAME2;
            grade_expalin = grade_name+"等级：  " + GRADE_EXPLAIN2;
        }else if (score > 7.5 && score <= 9){
            compiledScore = 25;
            grade_name = GRADE_NAME3;
            grade_expalin = grade_name+"等级：  " + GRADE_EXPLAIN3;
        }else if (score > 9 && score <= 10){
            compiledScore = 35;
            grade_name = GRADE_NAME4;
            grade_expalin = grade_name+"等级：  " + GRADE_EXPLAIN4;
        }else if (score > 10 && score <= 11){
            compiledScore = 45;
            grade_name = GRADE_NAME5;
            grade_expalin = grade_name+"等级：  " + GRADE_EXPLAIN5;
        }else if (score > 11 && score <= 12){
            compiledScore = 55;
            grade_name = GRADE_NAME6;
            grade_expalin = grade_name+"等级：  " + GRADE_EXPLAIN6;
        }else {
            compiledScore = 60;
            grade_name = GRADE_NAME6;
            grade_expalin = grade_name+"等级：  " + GRADE_EXPLAIN6;
        }


        // Reads compiledScore, so it must come after the branches above have set it.
        setGradeImgs();


    }

    private void setGradeImgs(){

        ImageView[] imageViews = {grade1,grade2,grade3,grade4,grade5,grade6};
        TextView[] textViews = {grade_name_1,grade_name_2,grade_name_3,grade_name_4,grade_name_5,grade_name_6};

        // number of grades reached by the current score
        int visiblePos = (compiledScore+5)/10;

        // Example: compiledScore 25 gives (25 + 5) / 10 = 3, so markers 0 to 2 are highlighted and
        // 3 to 5 cleared. 5 gives 1, 55 gives 6, and 60 gives 65 / 10 = 6 by integer division.
        for (int i = 0 ; i < 6 ; i++){
            if (i < visiblePos){
                imageViews[i].setBackgroundResource(R.drawable.bg_grade_circle_shape);
                textViews[i].setTextColor(Color.parseColor("#96482b"));
            }else {
                // Resource id 0 removes the background, so markers lowered by a later score lose
                // their circle.
                imageViews[i].setBackgroundResource(0);
                textViews[i].setTextColor(Color.parseColor("#ffffff"));

            }
        }
    }

    /**
     * Null until setScore has been called once.
     */
    public String getGradeExplain(){
        return grade_expalin;
    }

}
