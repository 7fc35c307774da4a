/*
 * Edits the user's nickname: the current name arrives as the "name" argument, is shown in an
 * EditText capped at MAX_NAME_LENGTH characters with a live count, and is sent to
 * "/api/v1/user/updateInfo". setupViews, called from onViewCreated, wires the views and at once
 * starts fetchNameLimit, whose response may set nameLimited and the tips text. submitName checks
 * that flag before building its request. Requests are built through static calls on the imported
 * request classes, and each callback has one method that receives the response string and one that
 * receives an exception. Every exit goes through close(), which posts currentName under
 * "update_name" and pops the fragment.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.libbase.login.LoginCodeTable;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.safe.SafeCenterViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.libbase.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;

import com.gyf.immersionbar.ImmersionBar;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class UpdateNameFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts empty and changes only inside the updateInfo response handler, so leaving before any
     * response sends an empty name to the parent, not originalName.
     */
    private String currentName = "";
    private EditText nameEditText;
    private TextView nameCountView;
    /**
     * Null when there are no arguments or no "name" key; submitName compares the edited text
     * against it to skip a request for an unchanged name.
     */
    private String originalName;

    private SafeCenterViewModel viewModel;

    public static UpdateNameFragment newInstance(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        UpdateNameFragment fragment = new UpdateNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The parent listens on key "update_name" of the parent fragment manager; the toolbar icon,
     * system back and a code-600 reply all end here.
     */
    private void close() {
        Bundle bundle = new Bundle();
        bundle.putString("name", currentName);
        getParentFragmentManager().setFragmentResult("update_name", bundle);
        getParentFragmentManager().popBackStack();
    }

    private void setupViews(View view) {
        setToolbarTitle(getString(R.string.update_name_title));
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_userinfo, null));
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        // 监听导航图标的点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        tipsView = view.findViewById(R.id.tv_tips);
        nameEditText = view.findViewById(R.id.et_name);
        nameCountView = view.findViewById(R.id.tv_name_count);

        view.findViewById(R.id.layout_root).setOnClickListener(this);
        View sureView = view.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(this);
        // Uses the status bar height as the sure button's top margin; the cast requires the
        // button's parent to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutRoot = (ViewGroup.MarginLayoutParams) sureView.getLayoutParams();
        layoutRoot.topMargin = ImmersionBar.getStatusBarHeight(this);
        sureView.setLayoutParams(layoutRoot);

        view.findViewById(R.id.iv_clear).setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            originalName = bundle.getString("name");
            if (!TextUtils.isEmpty(originalName)) {
                nameEditText.setText(originalName);
                // Puts the caret at the end and sets the count, for example "5/12" for a
                // five-character name.
                nameEditText.setSelection(originalName.length());
                nameCountView.setText(originalName.length() + "/" + MAX_NAME_LENGTH);
            }
        }

        // Installed after the initial setText, so it limits later typing and pasting to 12
        // characters; pasted text that is too long is cut to fit.
        nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)});
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including setText and the clear button, so deleting one
                // character from "abcdef" shows "5/12".
                nameCountView.setText(s.length() + "/" + MAX_NAME_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fetchNameLimit();
    }

    /**
     * Stays false until a changeLimit reply with code 600 says otherwise; submitName refuses to
     * send while it is true.
     */
    private boolean nameLimited;
    private TextView tipsView;

    /**
     * Requests "/api/v1/user/changeLimit" and parses the raw response string as JSON; only code
     * 600 is read further. Exceptions thrown while building or sending the request are swallowed.
     */
    private void fetchNameLimit() {
        try {
            qcom.zhouyou.http.ApiClient.get("/api/v1/user/changeLimit").retryCount(0)
                    .execute(new ApiCallback<QApiResult<String>, String>(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    QLog.logError(TAG, "result=" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        if (code == 600) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The casts need exactly these types, and a missing key makes get
                            // throw JSONException, which is caught below and leaves nameLimited
                            // unchanged.
                            int nicknameUsed = (Integer) data.get("nicknameUsed");//已使用的修改次数
                            int nicknameLimit = (Integer) data.get("nicknameLimit");//当前最大可修改次数
                            nameLimited = (Boolean) data.get("nicknameLimited");//是否超过最大修改次数
                            String nicknameLimitDesc = (String) data.get("nicknameLimitDesc");//超过最大修改次数的文案
                            // tipsView is assigned in setupViews before this request starts, and
                            // the text changes only when the server sends a non-empty description.
                            if (!TextUtils.isEmpty(nicknameLimitDesc) && tipsView != null) {
                                tipsView.setText(nicknameLimitDesc);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException apiException) {
                    // A failed request only logs, so nameLimited keeps its last value and
                    // submission is still allowed.
                    QLog.logError(TAG, "error=" + apiException.getMessage());
                }
            }) {
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * The checks run in order: limit reached, then empty text, then unchanged name, which closes
     * without a request (original "Tom", edited "Tom"). Any exception, including one from
     * JSONObject.put, ends the method silently.
     */
    private void submitName() {
        try {
            if (nameLimited) {
                ToastUtils.postShort(mActivity, getResources().getString(R.string.update_name_times_tips));
                return;
            }
            String newName = nameEditText.getText().toString();
            if (TextUtils.isEmpty(newName)) {
                ToastUtils.postShort(mActivity, getResources().getString(R.string.update_name_empty));
                return;
            }
            if (newName.equals(originalName)) {
                close();
                return;
            }
            // The body always sends an empty avatar alongside the new nickname.
            qcom.zhouyou.http.request.PostRequest postRequest = qcom.zhouyou.http.ApiClient.post("/api/v1/user/updateInfo");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("avatar", "");
            jsonObject.put("nickname", newName);
            postRequest.upJson(jsonObject.toString());
            postRequest.execute(new ApiCallback<QApiResult<String>, String>(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    QLog.logError(TAG, "result=" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        // getString throws JSONException when "message" is absent, so that reply
                        // shows no toast and does not close.
                        String message = jsonObject.getString("message");
                        // Codes 607, 641, 642 and 644 only toast the server's message and keep the
                        // page open for another try; only 600 also keeps newName for the parent,
                        // stores it with UserInfoManager and closes a page that is still open.
                        if (code == 607) {
                            ToastUtils.showShort(mActivity, message);
                        } else if (code == 641) {
                            ToastUtils.showShort(mActivity, message);
                        } else if (code == 642) {
                            ToastUtils.showShort(mActivity, message);
                        } else if (code == 644) {
                            ToastUtils.showShort(mActivity, message);
                        } else if (code == 600) {
                            ToastUtils.showShort(mActivity, message);
                            currentName = newName;
                            UserInfoManager.getInstance().setUserName(newName);
                            // A page the user has already left has no parent manager to
                            // close through.
                            if (isAdded()) {
                                close();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException apiException) {
                    QLog.logError(TAG, "error=" + apiException.getMessage());
                }
            }) {
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_update_name, LoginCodeTable.VALUE_26, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(SafeCenterViewModel.class);
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isValidClick(v)) {
            return;
        }
        if (v.getId() == R.id.tv_sure) {
            submitName();
        } else if (v.getId() == R.id.iv_clear) {
            // Clearing goes through the TextWatcher, so the count drops to "0/12".
            nameEditText.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkTrue();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);

        // Tied to the view lifecycle owner, so the callback is removed with the view; system back
        // reports currentName just like the toolbar icon.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public String getChinesePageName() {
        return "修改昵称页面";
    }

    private static final String TAG = UpdateNameFragment.class.getSimpleName();
    /**
     * Shared by the LengthFilter and both count texts, so changing it updates the limit and the
     * displayed "n/12" together.
     */
    private static final int MAX_NAME_LENGTH = 12;
}
