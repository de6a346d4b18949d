/*
 * Builds the question form in onCreate from resources looked up by name. Each view gets a small
 * listener class that receives this dialog as its owner: ContactTypeBinder writes selectedContact,
 * and the submit view's handler is given the description, time and contact views. submitQuestion
 * packs the form values into a JSON body and hands it to ServerApi. The result tasks use
 * loadingDialog and dismiss, so they depend on onCreate having run first.
 */
package com.zeus.core.impl.kefu.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.ui.dialog.LoadingDialog;
import com.zeus.log.api.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen submit-question form: category, description, time, contact type and contact,
 * up to MAX_SCREENSHOTS screenshots, submit and "contact us".
 */
public class KefuHost extends BaseDialog {

    static final String TAG = "com.zeus.core.impl.kefu.dialog.KefuHost";

    /** Most screenshots one question can carry; the "+" item disappears at this count. */
    static final int MAX_SCREENSHOTS = 3;

    final Activity activity;

    KefuItem selectedCategory;
    KefuItem selectedContact;
    LoadingDialog loadingDialog;
    ScreenshotAdapter screenshotAdapter;

    public KefuHost(Activity activity) {
        // The theme is looked up by name at run time; getIdentifier gives 0 when the app has no
        // such style.
        super(activity, activity.getResources().getIdentifier("ZeusFullscreenTransparentTheme", "style", activity.getPackageName()), true);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is also resolved by name, so the host app must ship
        // zeus_dialog_kefu_submit_question.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_kefu_submit_question", "layout", mContext.getPackageName()), (ViewGroup) null, false);
        setContentView(layout);

        Window window = getWindow();
        // Clearing the decor padding and using MATCH_PARENT in both directions makes the form fill
        // the window edge to edge.
        if (null != window) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Created once per onCreate; SuccessTask and FailureTask dismiss it through the callback's
        // owner.
        loadingDialog = new LoadingDialog(activity, "提交中...");

        layout.findViewById(viewId("zeus_dialog_kefu_submit_question_close")).setOnClickListener(new KefuCloseClickListener(this));

        //问题分类
        TextView categoryView = layout.findViewById(viewId("zeus_dialog_kefu_submit_question_category"));
        // Each entry pairs a shown title with a short code; the order here is the order in the
        // popup.
        List<KefuItem> categories = new ArrayList<>();
        categories.add(new KefuItem("充值问题", "pay"));
        categories.add(new KefuItem("账号问题", "account"));
        categories.add(new KefuItem("游戏问题", "game"));
        categories.add(new KefuItem("其他问题", "other"));
        // The category popup reports to a DialogOwnerBinder on this dialog, not to
        // ContactTypeBinder.
        categoryView.setOnClickListener(new PickerClickListener(new AttachmentPicker(mContext, categoryView, categories, new DialogOwnerBinder(this))));

        //问题描述
        EditText descriptionInput = layout.findViewById(viewId("zeus_dialog_kefu_submit_question_desc"));

        //问题发生时间,默认当前时间
        TextView timeInput = layout.findViewById(viewId("zeus_dialog_kefu_submit_question_time"));
        // Prefilled with the current time to the minute, in the default time zone and locale.
        timeInput.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));

        //联系方式
        TextView contactTypeView = layout.findViewById(viewId("zeus_dialog_kefu_submit_question_contact_type"));
        List<KefuItem> contactTypes = new ArrayList<>();
        contactTypes.add(new KefuItem("电话", "phone"));
        contactTypes.add(new KefuItem("QQ", "qq"));
        contactTypes.add(new KefuItem("邮箱", "email"));
        contactTypes.add(new KefuItem("微信", "wechat"));
        // A picked type is kept in selectedContact; until one is picked, submitQuestion sends an
        // empty contactType.
        contactTypeView.setOnClickListener(new PickerClickListener(new AttachmentPicker(mContext, contactTypeView, contactTypes, new ContactTypeBinder(this))));
        EditText contactInput = layout.findViewById(viewId("zeus_dialog_kefu_submit_question_contact"));

        //截图
        GridView screenshotGrid = layout.findViewById(viewId("zeus_dialog_kefu_submit_question_screenshots"));
        // The "+" tile is a ScreenshotInfo with the add drawable and no delete mark, passed to the
        // adapter apart from the data list together with the limit.
        ScreenshotInfo addScreenshot = new ScreenshotInfo();
        addScreenshot.resourceId = mContext.getResources().getIdentifier("zeus_ic_kefu_screenshot_add", "drawable", mContext.getPackageName());
        addScreenshot.showDelete = false;
        screenshotAdapter = new ScreenshotAdapter(mContext, addScreenshot, MAX_SCREENSHOTS);
        // Starts from an empty screenshot list.
        screenshotAdapter.setData(new ArrayList<ScreenshotInfo>());
        screenshotGrid.setAdapter(screenshotAdapter);

        layout.findViewById(viewId("zeus_dialog_kefu_submit_question_submit")).setOnClickListener(
                new FeedbackSubmitter(this, descriptionInput, timeInput, contactTypeView, contactInput));
        layout.findViewById(viewId("zeus_dialog_kefu_submit_question_contact_us")).setOnClickListener(new ContactUsClickListener(this));
    }

    private int viewId(String name) {
        // Resolves a view id by name within the host app's package.
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    /**
     * Sends the question; imageUrls is null when there were no screenshots or their upload failed.
     * The result comes back through SubmitCallback on the main thread.
     */
    void submitQuestion(String typeCode, String desc, String contact, long time, List<String> imageUrls) {
        try {
            // These names are the keys of the request body; userId comes from the current login,
            // and time is sent exactly as the caller passed it.
            JSONObject params = new JSONObject();
            params.put("appKey", ZeusSDK.getInstance().getAppKey());
            params.put("channel", ZeusSDK.getInstance().getChannelName());
            params.put("userId", LoginManager.getLoginUserId());
            params.put("type", typeCode);
            params.put("content", desc);
            params.put("contactType", selectedContact != null ? selectedContact.code : "");
            params.put("contact", contact);
            params.put("time", time);
            // images is always present: an empty array when imageUrls is null, otherwise the URLs
            // in their given order.
            JSONArray images = new JSONArray();
            if (imageUrls != null) {
                for (String url : imageUrls) {
                    images.put(url);
                }
            }
            params.put("images", images);
            LogUtils.d(TAG, "[submit question] " + params);
            ServerApi.submitQuestion(params.toString(), new SubmitCallback(this));
        } catch (Exception e) {
            LogUtils.e(TAG, "[submit question error] " + e.getMessage());
            new SubmitCallback(this).onFailed(-3, e.getMessage());
        }
    }
}
