/*
 * Turns the FAQ response into a list of QuestionCategory objects for a Callback. The list is built
 * only when code is 1 and data is a non-empty array. An entry becomes a category only if it has an
 * id, a name and a non-empty questions array. Within a category, only questions that have both a
 * question and an answer are kept. Other codes, a missing or empty array and a null response
 * report -2; exceptions report -3. onFailed forwards transport errors unchanged.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.faq.QuestionCategory;
import com.zeus.core.impl.faq.QuestionItem;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;

class CommonQuestionCallback implements RequestCallback {

	final Callback callback;

	CommonQuestionCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String responseStr) {
		LogUtils.d(ServerApi.TAG, "[load common question response] " + responseStr);
		try {
			if (responseStr != null) {
				JSONObject jsonObject = JSON.parseObject(responseStr);
				// If code is missing, getIntValue yields 0, which falls to the failure branch.
				int code = jsonObject.getIntValue("code");
				String msg = jsonObject.getString("msg");
				if (code == 1) {
					JSONArray array = jsonObject.getJSONArray("data");
					if (array != null && array.size() > 0) {
						List<QuestionCategory> list = new ArrayList<>();
						JSONObject item;
						for (int j = 0; j < array.size(); j++) {
							item = array.getJSONObject(j);
							String categoryId = item.getString("categoryId");
							String categoryName = item.getString("categoryName");
							JSONArray questionArray = item.getJSONArray("questions");
							// An entry without an id, a name or questions is skipped, and the rest
							// of the load goes on.
							if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName) && questionArray != null && questionArray.size() > 0) {
								QuestionCategory category = new QuestionCategory();
								category.categoryId = categoryId;
								category.categoryName = categoryName;
								category.questions = new ArrayList<>();
								QuestionItem questionItem;
								for (int questionIndex = 0; questionIndex < questionArray.size(); questionIndex++) {
									JSONObject questionJson = questionArray.getJSONObject(questionIndex);
									String question = questionJson.getString("question");
									String answer = questionJson.getString("answer");
									// A question lacking text or an answer is dropped. Its
									// category is still added even if every question is dropped,
									// leaving an empty question list.
									if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer)) {
										questionItem = new QuestionItem();
										questionItem.question = question;
										questionItem.answer = answer;
										category.questions.add(questionItem);
									}
								}
								list.add(category);
							}
						}
						// Success is reported even when every entry was skipped, in which case the
						// caller gets an empty list.
						if (this.callback != null) {
							this.callback.onSuccess(list);
						}
					} else {
						if (this.callback != null) {
							this.callback.onFailed(-2, "data is null");
						}
					}
				} else {
					if (this.callback != null) {
						this.callback.onFailed(-2, msg);
					}
				}
			} else {
				if (this.callback != null) {
					this.callback.onFailed(-2, "response is null.");
				}
			}
		} catch (Exception e) {
			LogUtils.e(ServerApi.TAG, "JSONException", e);
			if (this.callback != null) {
				this.callback.onFailed(-3, e.getMessage());
			}
		}
	}

	@Override
	public void onFailed(int errorCode, String errorMsg) {
		if (this.callback != null) {
			this.callback.onFailed(errorCode, errorMsg);
		}
	}

}
