/*
 * Runs when the submit view is tapped. It checks the form fields in a fixed order and stops with a
 * toast at the first problem. It reads the category and contact choices that other listeners
 * stored on the shared KefuHost, then collects screenshots from the host's adapter. The result
 * goes either straight to the host's submitQuestion or to ImagePicker.processImages with an
 * UploadResultForwarder that carries the same fields.
 */
package com.zeus.core.impl.kefu.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.impl.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Validates the question form and submits it with any picked screenshots. */
class FeedbackSubmitter implements View.OnClickListener {
    final KefuHost owner;
    final EditText descriptionInput;
    final TextView timeInput;
    final TextView contactTypeView;
    final EditText contactInput;

    FeedbackSubmitter(KefuHost owner, EditText descriptionInput,
                      TextView timeInput, TextView contactTypeView, EditText contactInput) {
        this.owner = owner;
        this.descriptionInput = descriptionInput;
        this.timeInput = timeInput;
        this.contactTypeView = contactTypeView;
        this.contactInput = contactInput;
    }

    @Override
    public void onClick(View v) {
        // The category is set on the host by DialogOwnerBinder when a pick is made, and nothing
        // else is checked until it exists.
        if (owner.selectedCategory == null) {
            ToastUtils.showToast("请选择问题分类");
            return;
        }
        String typeCode = owner.selectedCategory.code;
        String desc = descriptionInput.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast("请填写问题描述");
            return;
        }
        // The current time is the default, kept when the time field is empty, fails to parse, or
        // parses to null.
        long time = System.currentTimeMillis();
        String timeStr = timeInput.getText().toString();
        if (!TextUtils.isEmpty(timeStr)) {
            // The field must start in the pattern yyyy-MM-dd HH:mm, read in the default locale. A
            // parse failure is only printed, and the current time is kept.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                Date date = dateFormat.parse(timeStr);
                if (date != null) {
                    time = date.getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String contactType = contactTypeView.getText().toString();
        // Both a contact type label and a contact chosen on the host are required.
        if (TextUtils.isEmpty(contactType) || owner.selectedContact == null) {
            ToastUtils.showToast("请选择联系方式");
            return;
        }
        String contactContent = contactInput.getText().toString();
        if (TextUtils.isEmpty(contactContent)) {
            ToastUtils.showToast("请填写您的联系方式");
            return;
        }

        // The event is recorded before the format checks, so a tap that then fails one of them is
        // still counted.
        AnalyticsManager.getInstance().postRecordEvent("click_submit_question");

        if (!TextUtils.isEmpty(contactType) && !TextUtils.isEmpty(contactContent)) {
            // A value under the 电话 label must be exactly 11 digits starting with 1. For example,
            // 10000000000 passes, while a 10-digit value or one starting with 2 fails.
            if (contactType.equals("电话")) {
                Pattern pattern = Pattern.compile("1[0-9]+");
                Matcher matcher = pattern.matcher(contactContent);
                if (!matcher.matches() || contactContent.length() != 11) {
                    ToastUtils.showToast("手机号码格式错误");
                    return;
                }
            }

            // Digits only, and at most 20 of them, so a 21-digit value fails.
            if (contactType.equals("QQ")) {
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher matcher = pattern.matcher(contactContent);
                if (!matcher.matches() || contactContent.length() > 20) {
                    ToastUtils.showToast("QQ号码格式错误");
                    return;
                }
            }

            if (contactType.equals("邮箱")) {
                // Requires exactly one @ with at least one letter, digit, dot, underscore or
                // hyphen on each side, so a value with a second @ or a space fails.
                Pattern pattern = Pattern.compile("^[A-Za-z0-9\\.\\_-]+(\\@)[A-Za-z0-9\\.\\_-]+$");
                Matcher matcher = pattern.matcher(contactContent);
                if (!matcher.matches()) {
                    ToastUtils.showToast("邮箱地址格式错误");
                    return;
                }
            }

            if (contactType.equals("微信")) {
                // Allows the same character set as the email parts, with no @.
                Pattern pattern = Pattern.compile("[A-Za-z0-9\\.\\_\\-]+");
                Matcher matcher = pattern.matcher(contactContent);
                if (!matcher.matches()) {
                    ToastUtils.showToast("微信格式错误");
                    return;
                }
            }
        }

        // The loading dialog is shown before either submit path starts.
        owner.loadingDialog.show();
        List<ScreenshotInfo> screenshotList = new ArrayList<>();
        if (owner.screenshotAdapter != null) {
            List pickedAttachments = owner.screenshotAdapter.getData();
            if (pickedAttachments != null && pickedAttachments.size() > 0) {
                for (ScreenshotInfo it : (List<ScreenshotInfo>) pickedAttachments) {
                    // Only screenshots that hold a bitmap and are marked deletable are uploaded.
                    if (it.bitmap != null && it.showDelete) {
                        screenshotList.add(it);
                    }
                }
            }
        }
        // Both paths receive the same category code, description, contact value and time. Without
        // screenshots, the attachment argument is null.
        if (screenshotList.size() > 0) {
            ImagePicker.processImages(owner.mContext.getApplicationContext(), screenshotList,
                    new UploadResultForwarder(this, typeCode, desc, contactContent, time));
        } else {
            owner.submitQuestion(typeCode, desc, contactContent, time, null);
        }
    }
}
