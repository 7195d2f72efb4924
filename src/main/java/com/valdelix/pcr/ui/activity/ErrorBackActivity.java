/*
 * Collects a written problem description and up to three screenshots, then assembles them into
 * request parameters when the confirm button is pressed. onCreate inflates the layout and lets
 * ViewUtils fill the annotated view fields before wiring the toolbar and the screenshot slots,
 * because both steps dereference those fields. Each slot opens the LocalAlbum picker in single
 * mode with its own request code. onActivityResult reads the pick from the static
 * AlbumSelector.selected and stores a Uri, a resolved path and a File for that slot. The confirm
 * click checks connectivity, then submit clears the list and calls submitFeedback, which builds
 * the parameter map and adds only the screenshots that exist.
 */
package com.valdelix.pcr.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdelix.pcr.R;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.albumutiple.AlbumSelector;
import com.valdelix.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.valdelix.pcr.utils.ImageLoadHelper;
import com.valdelix.pcr.utils.ImageUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.ToastUtils;
import com.valdelix.pcr.utils.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each screenshot slot keeps a parallel set of state (a Uri, a path and a File, numbered 1 to 3),
 * and the three onActivityResult branches differ only in which set, slot view and tag they use.
 */
public class ErrorBackActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.rqf_toolbar_e)
    private RqfToolbar toolbar;

    @ViewInject(R.id.error_editID)
    private EditText problemEdit;

    @ViewInject(R.id.v_screenshot1)
    private View screenshot1View;

    @ViewInject(R.id.v_screenshot2)
    private View screenshot2View;

    @ViewInject(R.id.v_screenshot3)
    private View screenshot3View;

    /**
     * Looked up inside the slot layouts in initViews rather than injected, so these stay null
     * until initViews runs.
     */
    private SimpleDraweeView screenshot1Image;
    private SimpleDraweeView screenshot2Image;
    private SimpleDraweeView screenshot3Image;

    // Request code for the first screenshot; the second and third use 22 and 33
    private static final int FEEDBACK_CHOOSE_PHOTO = 2;

    @ViewInject(R.id.confim_change)
    private Button confirmButton;

    /**
     * Set together with the slot's tag and preview; a null Uri means no picture has been chosen
     * for that slot yet.
     */
    private Uri pic1Uri;
    private Uri pic2Uri;
    private Uri pic3Uri;

    private OkHttpHelper httpHelper;

    /**
     * Built from the resolved path; submitFeedback attaches a picture only when its File is
     * non-null.
     */
    private File pic1File;
    private File pic2File;
    private File pic3File;

    private String pic1Path;
    private String pic2Path;
    private String pic3Path;

    private ArrayList<String> list;

    /**
     * Keyed by the slot tag "0", "1" or "2", so choosing a new picture for a slot replaces that
     * slot's entry instead of adding another.
     */
    private HashMap<Object, Uri> map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_back);
        // Must run before initToolbar and initViews, because until injection the @ViewInject
        // fields are null and both methods would throw NullPointerException.
        ViewUtils.inject(this);
        initToolbar();
        initViews();
    }


    private void submitFeedback(ArrayList<String> list) {

        // Starts from the map returned by the shared OkHttpHelper. user_id is read through
        // AppState.getUser() without a null check, so a user must be present.
        HashMap<String, Object> params = httpHelper.getParams();
        params.put("method", "member.feedback");
        params.put("user_id", AppState.getUser().getUser_id());
        // The description is trimmed, so leading and trailing whitespace never reaches the
        // parameters.
        params.put("problem_detail", problemEdit.getText().toString().trim());
        if (pic1File != null) {
            params.put("problem_pic1", pic1File);
        }

        if (pic2File != null) {
            params.put("problem_pic2", pic2File);
        }

        if (pic3File != null) {
            params.put("problem_pic3", pic3File);
        }
    }


    private void initViews() {
        TextView tv1 = (TextView) screenshot1View.findViewById(R.id.text);
        tv1.setText("上传截图");
        TextView tv2 = (TextView) screenshot2View.findViewById(R.id.text);
        tv2.setText("上传截图");
        TextView tv3 = (TextView) screenshot3View.findViewById(R.id.text);
        tv3.setText("上传截图");

        screenshot1Image = (SimpleDraweeView) screenshot1View.findViewById(R.id.sdv_upload_image);
        screenshot2Image = (SimpleDraweeView) screenshot2View.findViewById(R.id.sdv_upload_image);
        screenshot3Image = (SimpleDraweeView) screenshot3View.findViewById(R.id.sdv_upload_image);

        // The button starts disabled, and nothing else in this class calls setEnabled on it; the
        // helper below is given both the button and the edit text.
        confirmButton.setEnabled(false);

        // Request codes 2, 22 and 33 route each picker result back to the matching slot branch in
        // onActivityResult; each launch passes "isSingle" as true.
        screenshot1Image.setOnClickListener((v) -> {
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, FEEDBACK_CHOOSE_PHOTO);
        });

        screenshot2Image.setOnClickListener((v) -> {
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 22);
        });

        screenshot3Image.setOnClickListener((v) -> {
            Intent intent = new Intent(this, LocalAlbum.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 33);
        });

        confirmButton.setOnClickListener(this);

        // httpHelper and list are created here, so submit and submitFeedback depend on initViews
        // having run during onCreate.
        httpHelper = OkHttpHelper.getInstance();
        list = new ArrayList<>();

        map = new HashMap<>();

        ImageLoadHelper.create().bindButton(confirmButton).
                setBackground(R.drawable.red_bg_shap).
                bindEditText(problemEdit).
                apply();
    }


    private void initToolbar() {
        toolbar.getBackButton().setOnClickListener((v) -> finish());
    }

    private void submit() {
        // Clearing first keeps entries from an earlier press from carrying into this one.
        list.clear();

        submitFeedback(list);
    }

    // The album picker hands its choice back through the shared AlbumSelector
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, and whether a picture arrived depends only on AlbumSelector's
        // state. With no selection, the slot's earlier Uri, path and File stay as they were.
        if (requestCode == FEEDBACK_CHOOSE_PHOTO) {
            if (AlbumSelector.getInstance().hasSelectedItem()) {
                AlbumSelector.getInstance().setSelectionEnabled(false);
                // The selected path is parsed twice: once for the preview Uri, and again for
                // getRealPath, whose result ImageUtils.getFile turns into the File.
                if (AlbumSelector.selected != null) {
                    pic1Uri = Uri.parse(AlbumSelector.selected.getPath());
                    screenshot1Image.setTag("0");
                    screenshot1Image.setImageURI(pic1Uri);
                    pic1Path = StringUtils.getRealPath(this, Uri.parse(AlbumSelector.selected.getPath()));
                    pic1File = ImageUtils.getFile(pic1Path);
                }
                // Clearing the static selection stops this pick from being read again by a later
                // slot's result.
                AlbumSelector.selected = null;
            }
            // Returns before the map update when this slot has never had a picture. Otherwise the
            // tag is always set, because the Uri and the tag are assigned together.
            if (pic1Uri == null) {
                return;
            }
            map.put(screenshot1Image.getTag(), pic1Uri);
        }else if (requestCode == 22){
            if (AlbumSelector.getInstance().hasSelectedItem()) {
                AlbumSelector.getInstance().setSelectionEnabled(false);
                if (AlbumSelector.selected != null) {
                    pic2Uri = Uri.parse(AlbumSelector.selected.getPath());
                    screenshot2Image.setTag("1");
                    screenshot2Image.setImageURI(pic2Uri);
                    pic2Path = StringUtils.getRealPath(this, Uri.parse(AlbumSelector.selected.getPath()));
                    pic2File = ImageUtils.getFile(pic2Path);
                }
                AlbumSelector.selected = null;
            }

            // Same guard as the first slot, here for pic2Uri and tag "1".
            if (pic2Uri == null) {
                return;
            }
            map.put(screenshot2Image.getTag(), pic2Uri);
        }else if (requestCode == 33){
            if (AlbumSelector.getInstance().hasSelectedItem()) {
                AlbumSelector.getInstance().setSelectionEnabled(false);
                if (AlbumSelector.selected != null) {
                    pic3Uri = Uri.parse(AlbumSelector.selected.getPath());
                    screenshot3Image.setTag("2");
                    screenshot3Image.setImageURI(pic3Uri);
                    pic3Path = StringUtils.getRealPath(this, Uri.parse(AlbumSelector.selected.getPath()));
                    pic3File = ImageUtils.getFile(pic3Path);

                }
                AlbumSelector.selected = null;
            }

            // Same guard for the third slot and tag "2".
            if (pic3Uri == null) {
                return;
            }
            map.put(screenshot3Image.getTag(), pic3Uri);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, so any other id falls through
        // the switch with no effect.
        switch (v.getId()) {
            case R.id.confim_change:
                if (WebUtils.isNetworkConnected(this)) {
                    submit();
                } else {
                    // Without a connection nothing is submitted and the list is untouched; the
                    // user only sees the check_net message.
                    ToastUtils.showToast(R.string.check_net);
                }
                break;
        }
    }
}
