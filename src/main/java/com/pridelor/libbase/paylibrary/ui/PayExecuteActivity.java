/*
 * Runs a membership purchase screen. It lists plans from PayDataStore, lets the user pick one and
 * creates a server order. It then hands off to Alipay, WeChat Pay or a QR-code dialog. After an
 * SDK success or a QR order, a main-thread Handler polls the order-query endpoint until
 * PayStatusCallback sees a paid status and stops the loop. The stored ORDER_NUM is shared state
 * read by order creation, both pay requests, polling and every event report. An overlay-warning
 * flag is cleared by deliberate exits and re-armed shortly after each resume, so onPause can toast
 * when something else covers the page.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.paylibrary.PayDataStore;
import com.pridelor.libbase.paylibrary.PayEventCodes;
import com.pridelor.libbase.paylibrary.PayFlow;
import com.pridelor.libbase.paylibrary.PayPageController;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.alipay.AliPayManager;
import com.pridelor.libbase.paylibrary.base.ResourceExtrasActivity;
import com.pridelor.libbase.paylibrary.execeptions.PayCancelException;
import com.pridelor.libbase.paylibrary.execeptions.PayFailureException;
import com.pridelor.libbase.paylibrary.execeptions.QueryPayStatusException;
import com.pridelor.libbase.paylibrary.net.data.AliPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayStatusData;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.net.data.VipTypeInfo;
import com.pridelor.libbase.paylibrary.net.data.WxPayData;
import com.pridelor.libbase.paylibrary.ui.adapter.UserCommentsAdapter;
import com.pridelor.libbase.paylibrary.ui.adapter.VipFeatureAdapter;
import com.pridelor.libbase.paylibrary.ui.callback.PageCallback;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.pridelor.libbase.paylibrary.wxpay.QWxPay;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;

import app.common.LogUtils;
import app.common.ToastUtils;
import app.common.ResourceIds;
import app.animation.sequence.StatusBarUtils;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.request.PostRequest;
import qcom.zhouyou.http.request.GetRequest;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

public class PayExecuteActivity extends ResourceExtrasActivity {

    private static final String TAG = PayExecuteActivity.class.getSimpleName();

    /**
     * Plan options shown by VipAdapter, whose constructor fills this list. Selection lives on each
     * item, and the first item starts selected.
     */
    private final List<VipOption> vipTypes = new ArrayList<>();
    /**
     * Main-looper handler for the polling runnable, so each tick runs on the UI thread and
     * stopPayStatusCheck removes it from the same queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView openButton;
    private UserCommentsAdapter vipAdapter;
    private QrCodePayDialog qrcodeDialog;
    private ProgressDialog loadingDialog;
    private final ArrayList<UserCommentsData> userComments = new ArrayList<>();
    /**
     * Channel code of an SDK payment in progress. It is set just before Alipay or WeChat Pay is
     * launched and cleared by each of their cancel, error and success callbacks. A value still
     * present when the page returns from onStop means no callback has arrived.
     */
    private String payChannel;
    private OrderHandler orderHandler;
    /**
     * True between onResume and onPause; read by the delayed re-arm of the overlay warning.
     */
    private boolean resumed;
    private PayPageController.PayHandler payListener;
    /**
     * Pending goAliPay and goWxPay requests, kept so onDestroy can cancel them.
     */
    private Disposable aliPayCall;
    private Disposable wxPayCall;
    /**
     * When true, onPause shows the covered-screen toast. It starts true and is cleared by home or
     * recents, the two watched keys, finish, the pay button, the agreement link and
     * resetPayWebView outside web mode. It is set again 500 ms after a resume that is still
     * current.
     */
    private boolean overlayWarningEnabled = true;
    private PageCallback pageCallback;

    private void setOverlayWarningEnabled(boolean enabled) {
        this.overlayWarningEnabled = enabled;
    }

    public static boolean isResumedOf(PayExecuteActivity activity) {
        return activity.resumed;
    }

    /**
     * Opens the QR-code dialog for the plan's type number. When the dialog reports a created
     * order, polling starts with the flag true, which means a 5000 ms interval and no loading
     * dialog.
     */
    private void showQrcodePay(VipOption pR) {
        qrcodeDialog = QrCodePayDialog.newInstance(pR.getVipTypeNum());
        qrcodeDialog.setRefreshListener(new QrCodePayDialog.OrderCreatedListener() {
            @Override
            public void onOrderCreated() {
                // Duplicate calls while a loop already runs are ignored by schedulePayStatusCheck,
                // so a dialog refresh does not start a second loop.
                checkPayStatus(true, PAY_CHANNEL_QRCODE, pR);
            }
        });
        qrcodeDialog.show(getSupportFragmentManager(), "QrcodePayDialog");
    }

    /**
     * The static accessors below expose private state and actions to PayStatusCallback and
     * PayStatusNetCallback, which hold an activity reference from outside this class.
     */
    public static QrCodePayDialog getQrcodeDialog(PayExecuteActivity activity) {
        return activity.qrcodeDialog;
    }

    public static ProgressDialog getLoadingDialog(PayExecuteActivity activity) {
        return activity.loadingDialog;
    }

    public static PayPageController.PayHandler getPayListener(PayExecuteActivity activity) {
        return activity.payListener;
    }

    public static void stopPayStatusCheckOf(PayExecuteActivity activity) {
        activity.stopPayStatusCheck();
    }

    public static void dismissDialogOf(PayExecuteActivity activity, ProgressDialog dialog) {
        activity.dismissDialog(dialog);
    }

    private void disableOverlayWarning() {
        this.setOverlayWarningEnabled(false);
    }

    /**
     * Body of each polling tick. The flag passes through unchanged and decides in queryPayStatus
     * whether the loading dialog appears.
     */
    private void runPayStatusCheck(boolean pR, String Cy, VipOption RC) {
        queryPayStatus(pR, Cy, RC);
    }

    public static final String NEW_OPEN = "NEW_OPEN";

    /**
     * Writes the formatted price plus the activate label onto the open button. It returns early
     * when the button is not yet bound or the price is empty. When the show_open_btn_vip_price
     * flag is false, the text is still set if the button's tag is NEW_OPEN, so a layout can opt in
     * per button.
     */
    private void showPrice(String price) {
        if (openButton == null || TextUtils.isEmpty(price)) {
            return;
        }
        boolean show =
                getResources().getBoolean(R.bool.show_open_btn_vip_price);
        if (!show) {
            Object tag = openButton.getTag();
            if (tag == null) {
                return;
            }
            if (!NEW_OPEN.equals(tag.toString())) {
                return;
            }
        }
        // The price format string is looked up by name at runtime, so each host app can supply its
        // own wording around the price.
        int string = ResourceIds.getStringId(this, "qnet_pay_price");
        String format = getString(string, price);

        SpannableString spannableString = new SpannableString(
                format + " " + getString(R.string.qnet_activate_now)
        );
        // 12 dp converted with the system display metrics, for example 36 px at density 3.0. Only
        // the character at index 0 gets this size, through a span from 0 to 1.
        int textSize =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        Resources.getSystem().getDisplayMetrics()
                );
        spannableString.setSpan(
                new AbsoluteSizeSpan(textSize),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // Called for the default plan in onLayoutReady and again on every plan change from
        // VipAdapter.
        openButton.setText(spannableString);
    }


    /**
     * Listens for system dialogs closing and uses the reason extra to tell home and recents
     * presses apart. Both reasons clear the overlay warning, so leaving the page on purpose does
     * not toast in the onPause that follows.
     */
    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        public final String SYSTEM_DIALOG_REASON_KEY = "reason";
        public final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        public final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    disableOverlayWarning();
                } else if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    disableOverlayWarning();
                }
            }
        }
    };

    /**
     * Lets the user choose a channel in PayDialog. The chosen type and the same option come back
     * through handlePayClick.
     */
    private void showPayDialog(VipOption rpp) {
        PayDialog payDialog = PayDialog.newInstance();
        payDialog.setVipOption(rpp);
        payDialog.setOnPayTypeSelected((payType, option) -> {
            handlePayClick(payType, option);
        });
        payDialog.show(getSupportFragmentManager(), "PayDialog");
    }

    /**
     * Maps the dialog's int type: PAY_QRCODE (2) opens the QR dialog and PAY_ALI (0) goes to
     * Alipay. Any other value, unknown ones included, goes to WeChat Pay. Every click is tracked
     * before branching.
     */
    private void handlePayClick(int vipOption, VipOption rpp) {
        QLog.logDebug(TAG, "点击支付 : " + vipOption);
        DataSdk.trackEvent(this, CLICK_EVENT, new HashMap<>());
        if (vipOption == PAY_QRCODE) {
            showQrcodePay(rpp);
        } else if (vipOption == PAY_ALI) {
            payWithAli(rpp);
        } else {
            payWithWx(rpp);
        }
    }

    public static final String SHOW_EVENT = "ct_v_sh";
    public static final String CLICK_EVENT = "ct_v_ck";

    /**
     * Tracks the page-show event and registers the system-dialog receiver; the matching unregister
     * is in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataSdk.trackEvent(this, SHOW_EVENT, new HashMap<>());
        registerHomeKeyReceiver();
    }

    public static void reportPayEvent(PayExecuteActivity activity, String Cy, String RC, String s4) {
        activity.reportPayStatus(Cy, RC, s4);
    }

    private Runnable checkPayRunnable;
    private long lastAliPayTime;

    /**
     * Hook called by PayStatusCallback once a payment is confirmed, before the pay listeners. It
     * is empty here.
     */
    public void afterPayStatus(String status, VipOption pR) {
    }


    /**
     * Posts the plan's goods id to the order-create endpoint with retries set to zero. The
     * response string is parsed by hand. Code 607 shows the server message, if any, and stops.
     * Code 600 stores data.orderNo as ORDER_NUM and moves on to channel choice. Any other code, a
     * JSON error or an empty order number ends the flow silently.
     */
    private void createOrder(VipOption pR) {
        try {
            PostRequest request = ApiClient.post("api/v1/order/create");
            JSONObject params = new JSONObject();
            params.put("goodsId", pR.vipTypeNum);
            request.upJson(params.toString());
            ApiCallback<QApiResult<String>, String> call =
                    new ApiCallback<QApiResult<String>, String>(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                if (code == 607) {
                                    if (!TextUtils.isEmpty(message)) {
                                        com.pridelor.libbase.utils.ToastUtils.showShort(PayExecuteActivity.this, message);
                                    }
                                } else if (code == 600) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String orderNo = data.getString("orderNo");
                                    QLog.logDebug(TAG,
                                            "createOrder onSuccess---orderNo=" + orderNo
                                    );
                                    if (!TextUtils.isEmpty(orderNo)) {
                                        // ORDER_NUM must be stored before choosePayMethod, because
                                        // the goAliPay and goWxPay requests, polling and reports
                                        // all read it from the store.
                                        PayDataStore.getInstance().putString("ORDER_NUM", orderNo);
                                        choosePayMethod(pR);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException rR) {
                            QLog.logDebug(TAG, "createOrder onError : " + rR.getMessage());
                            // The reason is built as 'code:message' and reported as event 105
                            // under the Alipay channel code (202), since no channel has been
                            // chosen at this point.
                            String failureReason = rR.getCode() + ":" + rR.getMessage();
                            reportPayEvent(PayExecuteActivity.this, "105", "202", failureReason);
                        }
                    }) {
                    };
            ((PostRequest) request.retryCount(0)).execute(call);
        } catch (Exception e) {
        }
    }

    /**
     * Binds the comments list to the shared userComments list, then loads comments. The title and
     * list show only when a non-empty list arrives, and both are hidden on an empty result or an
     * error.
     */
    private void initComments() {
        ImageView title = findViewById(R.id.iv_user_comments_title);
        RecyclerView recyclerView = findViewById(R.id.rv_user_comments_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        vipAdapter = new UserCommentsAdapter(this, userComments);
        recyclerView.setAdapter(vipAdapter);
        new PayFlow().loadUserComments(new SimpleCallBack<ArrayList<UserCommentsData>>() {
            @Override
            public void onSuccess(ArrayList<UserCommentsData> data) {
                if (data != null && !data.isEmpty()) {
                    title.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The adapter holds this same list, so it is refilled in place rather than
                    // replaced before notifying.
                    userComments.clear();
                    userComments.addAll(data);
                    if (vipAdapter != null) {
                        vipAdapter.notifyDataSetChanged();
                    }
                } else {
                    title.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiException rR) {
                title.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs the default back handling first, then notifies the controller's finish listener if one
     * is set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PayPageController.FinishListener finishListener = PayPageController.getInstance().getFinishListener();
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public void finish() {
        disableOverlayWarning();
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logDebug(TAG, "onDestroy");
        unregisterHomeKeyReceiver();
        if (aliPayCall != null) {
            ApiClient.cancel(aliPayCall);
        }
        if (wxPayCall != null) {
            ApiClient.cancel(wxPayCall);
        }
        if (orderHandler != null) {
            orderHandler = null;
        }
        stopPayStatusCheck();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the overlay warning on the first press of either watched key code, ignoring
        // auto-repeat events, so the pause that follows does not toast.
        if (keyCode == 4 || keyCode == 3) {
            if (event.getRepeatCount() == 0) {
                disableOverlayWarning();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.logDebug(TAG, "hasFocus:" + hasFocus);
    }

    @Override
    public void onPause() {
        LogUtils.logDebug(TAG, "onResume:" + overlayWarningEnabled);
        resumed = false;
        if (overlayWarningEnabled) {
            ToastUtils.showShortText(getApplicationContext(), "您的支付界面被覆盖，请确认支付环境是否安全");
        }
        super.onPause();
    }

    /**
     * Set in onStop and consumed by the next onResume to look for an SDK payment that never
     * reported back.
     */
    private boolean stopped;

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        LogUtils.logDebug(TAG, "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logDebug(TAG, "onResume");
        if (getResources().getBoolean(R.bool.is_dark_status_bar)) {
            boolean darkThem = true;
            StatusBarUtils.setStatusBarStyle(this, true, darkThem);
        }
        resumed = true;
        // Re-arms the overlay warning 500 ms later, but only if the page is still resumed then; a
        // pause within that window leaves it off.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumedOf(PayExecuteActivity.this)) {
                    setOverlayWarningEnabled(true);
                }
            }
        }, 500);
        // After a return from onStop, the SDK callback gets 500 ms to clear payChannel. If
        // payChannel is still set after that, the return is reported as event 104 on that channel
        // with the channel name in the reason. The channel is then cleared so the event is sent
        // once.
        if (stopped) {
            stopped = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(getPayChannel(PayExecuteActivity.this))) {
                        LogUtils.logDebug(PayExecuteActivity.getTag(), "onResume onPayCancel");
                        reportPayEvent(PayExecuteActivity.this, "104", getPayChannel(
                                PayExecuteActivity.this),
                                "用户退出了"+PayEventCodes.getChannelName(PayExecuteActivity.getPayChannel(PayExecuteActivity.this))
                        );
                        clearPayChannelOf(PayExecuteActivity.this);
                    }
                }
            }, 500);
        }
    }

    @Override
    public String getLayoutName() {
        return "qnet_activity_pay_execute";
    }

    @Override
    public void onLayoutReady() {
        QLog.logDebug("LoginText", "initData");
        PayConfigData payConfig = PayDataStore.getInstance().getPayConfig();
        if (payConfig == null) {
            return;
        }
        reportPayEventSimple("101", "");
        View closeView = findViewById(R.id.qnet_page_close);
        // Remote mode. Banner images come from buyInfo's banner list and the close view is shown.
        // The title, subtitle and contact views are filled only when the view exists and its text
        // is non-empty.
        if (isBannerShown()) {
            closeView.setVisibility(View.VISIBLE);
            List<VipFeature> banners = new ArrayList<>();
            List<String> bannerList = payConfig.getBuyInfo().getBannerList();
            int size = bannerList.size();
            for (int i = 0; i < size; i++) {
                String bannerItem = bannerList.get(i);
                VipFeature banner = new VipFeature(bannerItem);
                banners.add(banner);
            }
            Banner banner = findViewById(R.id.qnet_page_banner);
            banner.addBannerLifecycleObserver(this).setAdapter(new VipFeatureAdapter(banners));
            banner.setVisibility(View.VISIBLE);
            CircleIndicator customIndicator = findViewById(R.id.custom_indicator);
            // A layout may supply its own indicator view, which is made visible and handed to the
            // banner; otherwise a new CircleIndicator is created.
            if (customIndicator != null) {
                customIndicator.setVisibility(View.VISIBLE);
                banner.setIndicator(customIndicator, false);
            } else {
                banner.setIndicator(new CircleIndicator(this));
            }

            TextView vip_title = findViewById(R.id.tv_pay_title);
            TextView tv_pay_sub_title = findViewById(R.id.tv_pay_sub_title);
            TextView tv_pay_service_qq = findViewById(R.id.tv_pay_service_qq);
            TextView tv_pay_service_email = findViewById(R.id.tv_pay_service_email);
            PayConfigData.BuyInfoDTO buyInfo = payConfig.getBuyInfo();
            if (vip_title != null && !TextUtils.isEmpty(buyInfo.getBuyTitle())) {
                vip_title.setText(buyInfo.getBuyTitle());
                vip_title.setVisibility(View.VISIBLE);
            }
            if (tv_pay_sub_title != null && !TextUtils.isEmpty(buyInfo.getBuySubTitle())) {
                tv_pay_sub_title.setText(buyInfo.getBuySubTitle());
                tv_pay_sub_title.setVisibility(View.VISIBLE);
            }
            if (tv_pay_service_qq != null && !TextUtils.isEmpty(payConfig.getQq())) {
                tv_pay_service_qq.setText(payConfig.getQq());
                tv_pay_service_qq.setVisibility(View.VISIBLE);
            }
            if (tv_pay_service_email != null && !TextUtils.isEmpty(payConfig.getEmail())) {
                tv_pay_service_email.setText(payConfig.getEmail());
                tv_pay_service_email.setVisibility(View.VISIBLE);
            }
        } else {
            // Local mode. Icons and titles come from the controller's resource arrays, matched by
            // index. The int array is read only for its length. A missing icon falls back to the
            // login-header mipmap. The title array needs at least as many entries as the icon
            // array, or indexing throws.
            TypedArray qlxzIcons =
                    getApplication().getResources()
                            .obtainTypedArray(PayPageController.getInstance().getBannerIconsRes());
            int[] localRes =
                    getResources().getIntArray(PayPageController.getInstance().getBannerIconsRes());
            String[] qlxzTitles =
                    getResources().getStringArray(PayPageController.getInstance().getBannerTitleRes());
            if (localRes.length > 0) {
                List<VipFeature> banners = new ArrayList<>();
                for (int i = 0; i < localRes.length; i++) {
                    int resourceId =
                            qlxzIcons.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                    String title = qlxzTitles[i];
                    VipFeature banner = new VipFeature(resourceId, title);
                    banners.add(banner);
                }
                Banner banner = findViewById(R.id.qnet_page_banner);
                banner.addBannerLifecycleObserver(this).setAdapter(new VipFeatureAdapter(banners));
                banner.setVisibility(View.VISIBLE);
                CircleIndicator customIndicator = findViewById(R.id.custom_indicator);
                if (customIndicator != null) {
                    customIndicator.setVisibility(View.VISIBLE);
                    banner.setIndicator(customIndicator, false);
                } else {
                    banner.setIndicator(new CircleIndicator(this));
                }
            } else {
                // With no local banner items, the page shows the configured buy HTML in a web
                // container instead. Its reset-pay events go to whatever page callback the
                // activity holds when the event fires.
                String html = payConfig.getBuyHtml();
                WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
                container.setOnResetPayListener(new PageCallback() {
                    @Override
                    public void onResetPay() {
                        PageCallback pageCallback = getPageCallback();
                        if (pageCallback != null) {
                            pageCallback.onResetPay();
                        }
                    }
                });
                container.loadHtml(html, true);
                container.setVisibility(View.VISIBLE);
            }
            // Recycled on both local branches, after any icons have been read.
            qlxzIcons.recycle();
        }

        RecyclerView recyclerView = findViewById(getIdResId("qnet_pay_recycler_view"));
        // VipAdapter's constructor fills vipTypes, so the default price below is available only
        // after this line.
        VipAdapter adapter = new VipAdapter();
        recyclerView.setAdapter(adapter);
        openButton = findViewById(getIdResId("qnet_tv_open"));
        openButton = findViewById(getIdResId("qnet_tv_open"));
        openButton.setOnClickListener(v -> onPayButtonClick(v));
        // Shows the price of the first option, which the adapter marked selected.
        if (vipTypes != null && !vipTypes.isEmpty() && vipTypes.get(0) != null) {
            showPrice(vipTypes.get(0).getPrice());
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initComments();
        // Notified after the plan list, buttons and comments request are set up.
        if (getPageCallback() != null) {
            getPageCallback().onDataInit();
        }
        TextView tvPayServiceAgreement = findViewById(R.id.tv_pay_service_agreement);
        if (tvPayServiceAgreement != null) {
            tvPayServiceAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableOverlayWarning();
                    // The agreement page covers this one; the flag was cleared just before so that
                    // pause does not toast.
                    openServiceAgreement(PayExecuteActivity.this);
                }
            });
        }
        // Unless opened with the renew flag, asks PayFlow whether a payment already went through
        // and, if so, jumps to the success page.
        if (!getBooleanFlag("renew")) {
            checkPaymentStatus();
        }
    }

    /**
     * Reports event 106 and pays for the selected plan. If several are selected the last one wins;
     * if none is, nothing happens after the report.
     */
    private void onPayButtonClick(View v) {
        disableOverlayWarning();
        reportPayEventSimple("106", "");
        VipOption selectedVip = null;
        for (VipOption option : vipTypes) {
            if (option.isSelect()) {
                selectedVip = option;
            }
        }
        if (selectedVip != null) {
            confirmPay(selectedVip);
        }
    }

    /**
     * Public and non-final, so it can be reassigned before openServiceAgreement runs.
     */
    public static String agreementUrl = "https://agreement.example/pay/agreement/i18n";

    public static void openServiceAgreement(Context context) {
        if (context == null) {
            return;
        }
        PayServiceAgreementActivity.launch(context, agreementUrl);
    }

    /**
     * Entry to the Alipay path. It reports 102 on channel 202 when status is true (from
     * payWithAli), or 107 when status is false (the fallback after WeChat Pay fails with code 1).
     * It then requests Alipay order info.
     */
    public void handlePayResult(VipOption pR, boolean status) {
        if (!status) {
            reportPayEventSimple("107", "202");
        } else {
            reportPayEventSimple("102", "202");
        }
        startAliPay(pR);
    }

    /**
     * With an OrderHandler set, order creation waits for it. The handler receives the previous
     * ORDER_NUM and must call finish, and createOrder runs only if the page is not destroyed by
     * then. Without a handler, the order is created at once.
     */
    private void confirmPay(final VipOption pR) {
        if (orderHandler != null) {
            orderHandler.placeOrder(new FinishCallback() {
                @Override
                public void finish() {
                    if (!isDestroyed()) {
                        createOrder(pR);
                    }
                }
            }, PayDataStore.getInstance().getString("ORDER_NUM"));
        } else {
            createOrder(pR);
        }
    }

    private void registerHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    private void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * Picks the channel from the config's pay type list. Exactly one entry pays directly: 'Wx'
     * goes to WeChat Pay and any other value to Alipay. A missing, empty or multi-entry list opens
     * PayDialog, so ['Wx'] starts WeChat Pay while any two-entry list shows the dialog.
     */
    private void choosePayMethod(VipOption pR) {
        List<String> payTypeList = PayDataStore.getInstance().getPayConfig().getPayTypeList();
        if (payTypeList == null || payTypeList.isEmpty()) {
            showPayDialog(pR);
        } else if (payTypeList.size() < 2) {
            String payType = payTypeList.get(0);
            if (PAY_WX.equals(payType)) {
                payWithWx(pR);
            } else {
                payWithAli(pR);
            }
        } else {
            showPayDialog(pR);
        }
    }

    /**
     * Fetches signed Alipay order info for the stored ORDER_NUM and plan type, with retries set to
     * zero, then launches the SDK. A failure is reported as event 105 on 202 with code, message
     * and order number.
     */
    private void startAliPay(final VipOption pR) {
        QLog.logDebug(TAG, "aliPayClick");
        ApiCallback<QApiResult<AliPayData>, AliPayData> call =
                new ApiCallback<QApiResult<AliPayData>, AliPayData>(
                        new SimpleCallBack<AliPayData>() {
                            @Override
                            public void onSuccess(AliPayData data) {
                                QLog.logDebug(TAG, "goAliPay---onSuccess");
                                startAliPaySdk(data.getOrderInfo(), pR);
                            }

                            @Override
                            public void onError(ApiException rR) {
                                QLog.logDebug(TAG, "goAliPay onError : " + rR.getMessage());
                                String failureReason =
                                        rR.getCode() + ":" + rR.getMessage() + "：支付宝支付" + ":订单号：" + PayDataStore.getInstance().getString("ORDER_NUM");
                                reportPayEvent(PayExecuteActivity.this, "105", "202", failureReason);
                            }
                        }
                ) {
                };
        // The returned Disposable is kept so onDestroy can cancel a request still in flight.
        aliPayCall = ((GetRequest) ApiClient.get("api/v1/goAliPay").retryCount(0)
                .params("orderNum", PayDataStore.getInstance().getString("ORDER_NUM"))
                .params("vipTypeNum", pR.getVipTypeNum()))
                .execute(call);
    }

    /**
     * Same pattern for WeChat Pay. The response's app id, partner id, prepay id, nonce, timestamp
     * and sign are passed unchanged to payWithWxParams, and a failure reports 105 on 201.
     */
    private void startWxPay(final VipOption pR) {
        QLog.logDebug(TAG, "goWxPay");
        ApiCallback<QApiResult<WxPayData>, WxPayData> call =
                new ApiCallback<QApiResult<WxPayData>, WxPayData>(new SimpleCallBack<WxPayData>() {
                    @Override
                    public void onSuccess(WxPayData response) {
                        QLog.logDebug(TAG, "goWxPay onSuccess");
                        String appId = response.getAppid();
                        String partnerId = response.getPartnerid();
                        String prepayId = response.getPrepayid();
                        String nonceStr = response.getNoncestr();
                        String timeStamp = response.getTimestamp();
                        String sign = response.getSign();
                        payWithWxParams(appId, partnerId, prepayId, nonceStr, timeStamp, sign, pR);
                    }

                    @Override
                    public void onError(ApiException rR) {
                        QLog.logDebug(TAG, "goWxPay onError : " + rR.getMessage());
                        String failureReason =
                                rR.getCode() + ":" + rR.getMessage() + "：微信支付" + ":订单号：" + PayDataStore.getInstance().getString("ORDER_NUM");
                        reportPayEvent(PayExecuteActivity.this, "105", "201", failureReason);
                    }
                }) {
                };

        wxPayCall = ((GetRequest) ApiClient.get("api/v1/goWxPay").retryCount(0)
                .params("orderNum", PayDataStore.getInstance().getString("ORDER_NUM"))
                .params("vipTypeNum", pR.getVipTypeNum())).execute(call);
    }

    /**
     * Report with an empty reason. For events 104, 105 and 108, reportPayStatus replaces it with a
     * fixed placeholder.
     */
    private void reportPayEventSimple(String Cy, String RC) {
        reportPayStatus(Cy, RC, "");
    }

    /**
     * Non-cancelable indeterminate dialog shown while an SDK payment is polled. The caller stores
     * it in loadingDialog so callbacks can dismiss it.
     */
    private ProgressDialog showLoading() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(getStringResId("qnet_downloading_data")));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Skips dismissal once the activity is destroyed; a null dialog, as on the QR path, is
     * ignored.
     */
    private void dismissDialog(final ProgressDialog progressDialog) {
        if (progressDialog == null) {
            return;
        }
        if (!isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Logs one pay event and posts it to both report endpoints with the same four params,
     * including the current ORDER_NUM. Events 105 and 108 also go to PayFlow.reportFailure, the
     * crash reporter and the exception_pay_failure analytics event. Event 104 goes only to the
     * crash reporter. Other codes are just posted.
     */
    private void reportPayStatus(String eventType, String payChannel, String failureReason) {
        String orderNum = PayDataStore.getInstance().getString("ORDER_NUM");
        String message = PayEventCodes.getEventMessage(eventType);
        QLog.info(
                "payEventReport,eventType:" + message + ":payChannel:" + PayEventCodes.getChannelName(payChannel) + ":errorMessage:" + failureReason + ":订单号：" + orderNum
        );
        Map<String, Object> bundle = new HashMap<>();
        bundle.put("支付方式", payChannel);
        if ("105".equals(eventType)) {
            // For these three events an empty reason is replaced before use, so the crash report,
            // analytics bundle and both posts all carry the same non-empty text.
            if (TextUtils.isEmpty(failureReason)) {
                failureReason = "没有原因";
            }
            new PayFlow().reportFailure(eventType, failureReason);
            bundle.put("失败原因", failureReason);
            CrashReportUtil.reportException(new PayFailureException(message));
            DataSdk.trackEvent(this, "exception_pay_failure", bundle);
        } else if ("104".equals(eventType)) {
            if (TextUtils.isEmpty(failureReason)) {
                failureReason = "没有原因";
            }
            bundle.put("取消原因", failureReason);
            CrashReportUtil.reportException(new PayCancelException(message));
        } else if ("108".equals(eventType)) {
            if (TextUtils.isEmpty(failureReason)) {
                failureReason = "没有原因";
            }
            new PayFlow().reportFailure(eventType, failureReason);
            bundle.put("失败原因", failureReason);
            CrashReportUtil.reportException(new QueryPayStatusException(message));
            DataSdk.trackEvent(this, "exception_pay_failure", bundle);
        }
        {
            // Both posts share the same callback shape. Success only logs the event, channel and
            // order number, and errors are ignored.
            ApiCallback<QApiResult<String>, String> call =
                    new ApiCallback<QApiResult<String>, String>(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.logDebugMessage(eventType + payChannel + orderNum);
                        }

                        @Override
                        public void onError(ApiException rR) {
                        }
                    }) {
                    };
            ((PostRequest) ApiClient.post("pay/eventReport").params("eventType", eventType)
                    .params("payChannel", payChannel)
                    .params("orderNum", orderNum)
                    .params("failureReason", failureReason))
                    .execute(call);
        }
        {
            ApiCallback<QApiResult<String>, String> call =
                    new ApiCallback<QApiResult<String>, String>(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.logDebugMessage(eventType + payChannel + orderNum);
                        }

                        @Override
                        public void onError(ApiException rR) {
                        }
                    }) {
                    };
            ((PostRequest) ApiClient.post("pay/payReport").params("eventType", eventType)
                    .params("payChannel", payChannel)
                    .params("orderNum", orderNum)
                    .params("failureReason", failureReason))
                    .execute(call);
        }
    }

    private void checkPayStatus(boolean closePage, String payType, VipOption pR) {
        schedulePayStatusCheck(closePage, payType, pR);
    }

    /**
     * Removes the pending tick and nulls the runnable, which lets a later schedulePayStatusCheck
     * start a new loop. With no loop running it only nulls the field.
     */
    private void stopPayStatusCheck() {
        QLog.logDebug(TAG, "getPayStatus---successPay---stopCheckPay");
        if (handler != null && checkPayRunnable != null) {
            QLog.logDebug(TAG, "getPayStatus---handler.removeCallbacks(checkPayRunnable)");
            handler.removeCallbacks(checkPayRunnable);
        }
        checkPayRunnable = null;
    }

    /**
     * Starts at most one polling loop. A call while checkPayRunnable is set is ignored, even for
     * another channel or plan. The first delay and the interval are equal: 5000 ms when the flag
     * is true (QR code), 2000 ms otherwise. An Alipay success at t=0 queries at 2 s, 4 s, 6 s and
     * so on until stopPayStatusCheck.
     */
    private void schedulePayStatusCheck(boolean closeActivityOnSuccess, final String payType, final VipOption pR) {
        if (isDestroyed()) {
            QLog.logDebug(TAG, "getPayStatus---页面已销毁");
            return;
        }
        if (checkPayRunnable != null) {
            QLog.logDebug(TAG, "getPayStatus---checkPayRunnable != null");
            return;
        }
        long firstTime = closeActivityOnSuccess ? 5000 : 2000;
        final long intervalTime = firstTime;
        checkPayRunnable = new Runnable() {
            @Override
            public void run() {
                runPayStatusCheck(closeActivityOnSuccess, payType, pR);
                // The runnable reposts itself right after sending the query, without waiting for
                // the answer, so ticks keep coming after query errors too.
                handler.postDelayed(this, intervalTime);
            }
        };
        handler.postDelayed(checkPayRunnable, firstTime);
    }

    /**
     * Queries the stored order. Each tick creates a new PayStatusCallback bound to this channel
     * and plan.
     */
    private void queryPayStatus(boolean success, final String payType, final VipOption pR) {
        // SDK paths (flag false) show the loading dialog on the first tick and reuse it while it
        // is showing. The QR path never shows it.
        if (!success && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = showLoading();
        }
        QLog.logDebug(TAG, "getPayStatus--orderNo=" + PayDataStore.getInstance().getString("ORDER_NUM"));
        ApiCallback<QApiResult<PayStatusData>, PayStatusData> call =
                new ApiCallback<QApiResult<PayStatusData>, PayStatusData>(
                        new PayStatusCallback(this, payType, pR)
                ) {
                };
        ((GetRequest) ApiClient.get("api/v1/order/query")
                .params("orderNo", PayDataStore.getInstance().getString("ORDER_NUM")))
                .execute(call);
    }

    /**
     * Runs PayFlow's flow and, when it calls back, checks the stored paid flag.
     */
    public void checkPaymentStatus() {
        new PayFlow().startFlow(
                () -> {
                    goToPaySuccess();
                }
        );
    }

    /**
     * Proceeds only when HAS_PAY equals '1', which PayStatusCallback stores when a query returns
     * paid. It notifies the controller's pay handler and, if the page is still alive, opens the
     * success page and closes this one.
     */
    private void goToPaySuccess() {
        // 判断是否真是支付了
        String aBoolean = PayDataStore.getInstance().getString("HAS_PAY");
        if (!aBoolean.equals("1")) {
            return;
        }
        PayPageController.PayHandler payHandler = PayPageController.getInstance().getPayHandler();
        if (payHandler != null) {
            payHandler.onStart();
        }
        if (!isDestroyed() && !isFinishing()) {
            startActivity(new Intent(PayExecuteActivity.this, PaySuccessActivity.class));
            finish();
        }
    }

    /**
     * Reports 102 on channel 201 when type is true, 107 otherwise, then requests WeChat Pay
     * parameters.
     */
    public void startWxPayWithReport(VipOption pR, boolean type) {
        if (!type) {
            reportPayEventSimple("107", "201");
        } else {
            reportPayEventSimple("102", "201");
        }
        startWxPay(pR);
    }

    /**
     * Signal that an OrderHandler is done; see confirmPay.
     */
    public interface FinishCallback {
        void finish();
    }

    /**
     * Optional hook run before each order creation. It receives the previous order number and must
     * call the callback for the order to be created.
     */
    public interface OrderHandler {
        void placeOrder(FinishCallback callback, String orderNum);
    }

    public void setOrderHandler(OrderHandler OrderHandler) {
        this.orderHandler = OrderHandler;
    }

    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    public PageCallback getPageCallback() {
        return pageCallback;
    }

    /**
     * Views are looked up by resource name through the base activity, except the item background,
     * which uses a compiled id.
     */
    public class VipViewHolder extends RecyclerView.ViewHolder {
        public ImageView background;
        public TextView promoteView;
        public TextView titleView;
        public TextView priceView;
        public TextView describeView;
        public View itemBackground;

        public VipViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(getIdResId("qnet_vip_background"));
            promoteView = itemView.findViewById(getIdResId("qnet_vip_promote"));
            titleView = itemView.findViewById(getIdResId("qnet_vip_title"));
            priceView = itemView.findViewById(getIdResId("qnet_vip_price"));
            describeView = itemView.findViewById(getIdResId("qnet_vip_describe"));
            itemBackground = itemView.findViewById(R.id.qnet_vip_item_backgroud);
        }
    }

    /**
     * In web-pay mode, resets the pay page in the web container if it exists. Otherwise it only
     * clears the overlay warning.
     */
    public void resetPayWebView() {
        if (PayPageController.getInstance().isUseWebPay()) {
            WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
            if (container != null) {
                container.resetPay();
            }
        } else {
            disableOverlayWarning();
        }
    }

    public void setPayListener(PayPageController.PayHandler payListener) {
        this.payListener = payListener;
    }

    public PayPageController.PayHandler getPayCallback() {
        return payListener;
    }

    public void setLoginText(String text) {
        WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
        if (container != null) {
            container.setLoginText(text);
        }
    }

    public void resetContainer() {
        WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
        if (container != null) {
            container.clearPayPage();
        }
    }

    /**
     * Int pay types from PayDialog; handlePayClick treats any other value as WeChat Pay.
     */
    private static final int PAY_ALI = 0;
    private static final int PAY_QRCODE = 2;

    private static final String PAY_WX = "Wx";

    /**
     * Channel codes sent in event reports and mapped to channel names by PayStatusCallback.
     */
    private static final String PAY_CHANNEL_WX = "201";
    private static final String PAY_CHANNEL_ALI = "202";
    private static final String PAY_CHANNEL_QRCODE = "203";

    /**
     * Shows vipTypes and keeps a single option selected.
     */
    public class VipAdapter extends RecyclerView.Adapter<VipViewHolder> {
        public VipAdapter() {
            // Appends one VipOption per stored plan to the activity's list; it adds to the list
            // and does not clear it. The entry at index 0 starts selected.
            List<VipTypeInfo> vipTypes = PayDataStore.getInstance().getVipTypes();
            if (vipTypes != null && !vipTypes.isEmpty()) {
                for (VipTypeInfo info : vipTypes) {
                    VipOption rpp = new VipOption();
                    rpp.setTitle(info.getTitle());
                    rpp.setPrice(info.getPrice());
                    rpp.setDescription(info.getDescription());
                    rpp.setDeleteLine(info.isDeleteLine());
                    rpp.setPromote(info.getPromote());
                    rpp.setVipTypeNum(info.getVipTypeNum());
                    // 设置默认选择
                    boolean defaultSelect = vipTypes.indexOf(info) == 0;
                    rpp.setSelect(defaultSelect);
                    PayExecuteActivity.this.vipTypes.add(rpp);
                }
            }
        }

        /**
         * Tapping the already selected plan does nothing. Otherwise the tapped item becomes the
         * only selected one, matched by identity because VipOption does not override equals. The
         * whole list is redrawn and the open button price updated.
         */
        private void onVipSelected(final VipOption pR, View v) {
            if (pR.isSelect()) {
                return;
            }
            for (VipOption item : vipTypes) {
                if (item.equals(pR)) {
                    item.setSelect(true);
                } else if (item.isSelect) {
                    item.setSelect(false);
                }
            }
            this.notifyDataSetChanged();
            PayExecuteActivity.this.showPrice(pR.getPrice());
        }

        @NonNull
        @Override
        public VipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int qntItemVip = getLayoutResId("qnet_item_vip");
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(qntItemVip, parent, false);
            return new VipViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return PayExecuteActivity.this.vipTypes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull VipViewHolder holder, int position) {
            VipOption vip = PayExecuteActivity.this.vipTypes.get(position);
            holder.titleView.setText(vip.getTitle());
            holder.titleView.setSelected(vip.isSelect());
            // Row position stored as the background's content description.
            holder.background.setContentDescription(String.valueOf(position));
            holder.background.setSelected(vip.isSelect());
            holder.itemBackground.setSelected(vip.isSelect());
            holder.promoteView.setSelected(vip.isSelect());
            holder.priceView.setSelected(vip.isSelect());
            if (!TextUtils.isEmpty(vip.getPromote())) {
                holder.promoteView.setVisibility(View.VISIBLE);
                holder.promoteView.setText(vip.getPromote());
            } else {
                holder.promoteView.setVisibility(View.GONE);
            }

            // Same format string and first-character 12 dp size as the open button, without the
            // activate label.
            int pay_price = ResourceIds.getStringId(PayExecuteActivity.this, "qnet_pay_price");
            String format = getString(pay_price, vip.getPrice());

            // 创建 SpannableString
            SpannableString spannableString = new SpannableString(format);

            // 设置部分字符的样式
            int textSize =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                            Resources.getSystem().getDisplayMetrics()
                    );
            spannableString.setSpan(
                    new AbsoluteSizeSpan(textSize),
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            holder.priceView.setText(spannableString);
            holder.describeView.setText(vip.getDescription());
            // setFlags replaces the whole paint flag set, so the else branch resets a recycled
            // holder that earlier showed a struck-through description.
            if (vip.isDeleteLine()) {
                holder.describeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.describeView.getPaint().setFlags(0);
            }

            // Rebinding replaces the listener, so it always refers to the option now at this
            // position.
            holder.itemView.setOnClickListener(v -> onVipSelected(vip, v));
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Plan data copied from VipTypeInfo plus the selection flag used by the list and the pay flow.
     */
    public static class VipOption implements Serializable {
        private String title;
        private String price;
        private String promote;
        private String description;
        private boolean isDeleteLine;
        private boolean isSelect = false;
        private String vipTypeNum;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVipTypeNum() {
            return vipTypeNum;
        }

        public void setVipTypeNum(String vipTypeNum) {
            this.vipTypeNum = vipTypeNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPromote() {
            return this.promote;
        }

        public void setPromote(String promote) {
            this.promote = promote;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isDeleteLine() {
            return isDeleteLine;
        }

        public void setDeleteLine(boolean deleteLine) {
            isDeleteLine = deleteLine;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    public static void reportEventStatic(PayExecuteActivity activity, String Cy, String RC) {
        activity.reportPayEventSimple(Cy, RC);
    }

    /**
     * Public entry to WeChat Pay, always reported as 102.
     */
    public void payWithWx(VipOption pR) {
        startWxPayWithReport(pR, true);
    }

    /**
     * Public entry to Alipay, always reported as 102.
     */
    public void payWithAli(VipOption pR) {
        handlePayResult(pR, true);
    }

    /**
     * Launches the Alipay SDK with server-signed order info; a destroyed page reports 105 on 202
     * and stops. A launch within 3000 ms of the last one is dropped with no report. For example, a
     * first call with lastAliPayTime 0 sees a huge gap and proceeds, while a second call 1000 ms
     * later is ignored. Math.abs also lets a call through if the clock moved back by more than 3
     * s.
     */
    public void startAliPaySdk(String orderInfo, final VipOption pR) {
        String errorMessage;
        if (isDestroyed()) {
            errorMessage = "2023调取支付宝之前页面已被销毁";
            reportPayStatus("105", "202", errorMessage);
            QLog.logDebug(TAG, "startAliPay---errorMessage=" + errorMessage);
            return;
        }
        if (Math.abs(lastAliPayTime - System.currentTimeMillis()) > 3000) {
            lastAliPayTime = System.currentTimeMillis();
            // Marks an SDK payment in progress until one of the callbacks below clears it.
            payChannel = PAY_CHANNEL_ALI;
            AliPayManager.getInstance(PayExecuteActivity.this).pay(orderInfo,
                    new AliPayManager.PayCallback() {
                        @Override
                        public void onPayCancel(String message) {
                            LogUtils.logDebug(TAG, "onPayCancel");
                            clearPayChannel();
                            reportPayEvent(PayExecuteActivity.this, "104", "202", message);
                            // The cancel message string is looked up by name, like the other
                            // host-supplied texts.
                            int qnet_pay_cancel = ResourceIds.getStringId(PayExecuteActivity.this, "qnet_pay_cancel");
                            Toast.makeText(PayExecuteActivity.this, qnet_pay_cancel,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPayError(int code, String message) {
                            clearPayChannel();
                            String errorMessage = code + ":" + message;
                            reportPayEvent(PayExecuteActivity.this, "105", "202", errorMessage);
                            Toast.makeText(PayExecuteActivity.this, "" + message,
                                    Toast.LENGTH_SHORT).show();
                            QLog.logDebug(PayExecuteActivity.getTag(),
                                    "startAliPay---onPayError--errorMessage=" + errorMessage
                            );
                        }

                        // SDK success alone does not finish the purchase. It starts polling on the
                        // Alipay channel with the loading dialog, and the purchase finishes only
                        // when a query returns status 1.
                        @Override
                        public void onPaySuccess() {
                            clearPayChannel();
                            checkPayStatus(false, PAY_CHANNEL_ALI, pR);
                            QLog.logDebug(TAG, "startAliPay---onPaySuccess");
                        }
                    }
            );
        }
    }

    private void clearPayChannel() {
        this.payChannel = null;
    }

    public static String getPayChannel(PayExecuteActivity activity) {
        return activity.payChannel;
    }

    public static void clearPayChannelOf(PayExecuteActivity activity) {
        activity.clearPayChannel();
    }

    /**
     * Launches WeChat Pay with server-signed params; a destroyed page reports 105 on 201 and
     * stops. There is no repeat-launch guard here, unlike the Alipay path.
     */
    public void payWithWxParams(String appId, String partnerId, String prepayId, String nonceStr,
                                String timeStamp, String sign, final VipOption pR) {
        String errorMessage;
        if (isDestroyed()) {
            errorMessage = "2024:调取Wx之前页面已被销毁";
            reportPayStatus("105", PAY_CHANNEL_WX, errorMessage);
            QLog.logDebug(TAG, "startWXPay：" + errorMessage);
            return;
        }
        payChannel = PAY_CHANNEL_WX;
        QWxPay.getInstance(PayExecuteActivity.this).toWxPay(appId, partnerId, prepayId,
                nonceStr, timeStamp, sign, new QWxPay.WxPayListener() {
                    @Override
                    public void onPayCancel(String message) {
                        clearPayChannel();
                        reportPayEvent(PayExecuteActivity.this, "104", PAY_CHANNEL_WX, message);
                        int qnet_pay_cancel = ResourceIds.getStringId(PayExecuteActivity.this, "qnet_pay_cancel");
                        Toast.makeText(PayExecuteActivity.this, qnet_pay_cancel,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPayError(int code, String message) {
                        clearPayChannel();
                        String errorMessage = code + ":" + message;
                        reportPayEvent(PayExecuteActivity.this, "105", PAY_CHANNEL_WX, errorMessage);
                        QLog.logDebug(
                                PayExecuteActivity.getTag(),
                                "startWXPay---onPayError---errorMessage=" + errorMessage
                        );
                        // Error code 1 falls back to the Alipay path through handlePayResult,
                        // reported as 107. Any other code shows the SDK message.
                        if (code == 1) {
                            handlePayResult(pR, false);
                        } else {
                            Toast.makeText(PayExecuteActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPaySuccess() {
                        QLog.logDebug(TAG, "startWXPay---onPaySuccess");
                        clearPayChannel();
                        // As with Alipay, success starts polling with the loading dialog instead
                        // of finishing the purchase.
                        checkPayStatus(false, PAY_CHANNEL_WX, pR);
                    }
                }
        );
    }

}
