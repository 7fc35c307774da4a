/*
 * Provides a common base for dialog fragments: it picks the content view, applies window gravity,
 * a transparent background and the touch-outside policy, and supplies ViewModel and argument
 * helpers. Subclasses customize it through overridable hooks: getLayoutRes, createExtraView,
 * initView, getGravity and shouldCancelOnTouchOutside. ViewModel providers are created on first
 * request and cached per instance. show and dismiss both commit their transactions with state loss
 * allowed, so they do not throw after the host has saved its state. The typed getters return 0,
 * false or null when no arguments bundle exists, and each setter copies into the bundle and
 * re-sets it.
 */
package com.pridelor.libbase.videoedit.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.base.activity.BaseApplication;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    public AppCompatActivity hostActivity;
    private ViewModelProvider.Factory sApplicationFactory;
    private ViewModelProvider SFragmentViewModelProvider;
    private ViewModelProvider SActivityViewModelProvider;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other Context throws ClassCastException at
        // attach time.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass that keeps getLayoutRes at 0 gets no inflated view here and must supply its
        // content some other way, for example through createExtraView or its own dialog.
        View view = getLayoutRes() > 0 ? inflater.inflate(getLayoutRes(), container, false) : null;
        if (getDialog() != null) {
            // The dialog already exists when onCreateView runs, so this overrides any
            // touch-outside setting made while building it.
            getDialog().setCanceledOnTouchOutside(shouldCancelOnTouchOutside());
            Window window = getDialog().getWindow();
            if (window != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getGravity());
            }
        }
        // A non-null createExtraView result takes priority over the inflated layout. It is called
        // twice, so an override should return the same view both times.
        return createExtraView() != null ? createExtraView() : view;
    }

    public View createExtraView() {
        return null;
    }

    public void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // AndroidX calls onViewCreated only when onCreateView returned a non-null view, so
        // initView never runs for subclasses without one.
        initView(view, savedInstanceState);
    }

    @LayoutRes
    public int getLayoutRes() {
        return 0;
    }

    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public NavController nav() {
        return NavHostFragment.findNavController(this);
    }

    public <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        if (SActivityViewModelProvider == null) {
            // Cached after the first call, so every activity-scoped request from this fragment
            // reuses one provider bound to the host activity.
            SActivityViewModelProvider = new ViewModelProvider(hostActivity);
        }
        return SActivityViewModelProvider.get(modelClass);
    }

    public <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> modelClass) {
        if (SFragmentViewModelProvider == null) {
            // Fragment-scoped ViewModels obtained here are retained as long as this fragment's
            // ViewModel store.
            SFragmentViewModelProvider = new ViewModelProvider(this);
        }
        return SFragmentViewModelProvider.get(modelClass);
    }

    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    private void checkActivity(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    // 指定 Application 的 AndroidViewModelFactory ，得到的 ViewModelProvider 是和 Application 绑定生命周期
    public ViewModelProvider getAppViewModelProvider() {
        // Casts the application context to BaseApplication, so the call fails with
        // ClassCastException under any other Application class.
        return new ViewModelProvider((BaseApplication) requireActivity().getApplicationContext(), getAppFactory(getActivity()));
    }

    private ViewModelProvider.Factory getAppFactory(Activity activity) {
        // The detached-fragment check runs before the activity is dereferenced, so a missing
        // activity raises IllegalStateException rather than a NullPointerException.
        checkActivity(this);
        Application application = checkApplication(activity);
        if (sApplicationFactory == null) {
            // Created once per fragment instance from the first Application seen and reused
            // afterwards.
            sApplicationFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return sApplicationFactory;
    }

    // Removes any earlier instance, resets DialogFragment flags reflectively, then adds this dialog allowing state loss
    @Override
    public void show(@NotNull FragmentManager manager, String tag) {
        // Any reflection failure is only printed, so the add below always runs.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            Class<?> dfc = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialogFragment = this;
            Field mDismissedField = dfc.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(dialogFragment, false);
            Field mShownByMeField = dfc.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(dialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Committing with state loss allowed lets show be called after the host saved its state
        // without throwing, at the cost of the dialog not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismiss path, including subclass close buttons, goes through the
        // state-loss-tolerant variant.
        dismissAllowingStateLoss();
    }

    @Nullable
    public final String getStringArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(key);
    }

    public final String[] getStringArrayArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getStringArray(key);
    }

    public final ArrayList<String> getStringArrayListArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getStringArrayList(key);
    }

    public final int getShortArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        // The short is widened to int; a missing bundle yields 0, and a missing key yields
        // whatever Bundle returns by default.
        return bundle == null ? 0 : bundle.getShort(key);
    }

    public final int getIntArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getInt(key);
    }

    public final double getDoubleArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getDouble(key);
    }

    public final boolean getBooleanArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean(key);
    }

    public final boolean getBooleanArgument(@NonNull String key, boolean defaultValue) {
        Bundle bundle = getArguments();
        // defaultValue applies when there is no arguments bundle or the bundle lacks the key.
        return bundle != null ? bundle.getBoolean(key, defaultValue) : defaultValue;
    }

    public final <T extends Parcelable> T getParcelableArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getParcelable(key);
    }

    private Bundle getArgument() {
        Bundle argument = getArguments();
        // Starts from a fresh Bundle when none is set, so the first setArgument call creates the
        // arguments.
        return argument == null ? new Bundle() : argument;
    }

    public final void setArgument(@NonNull String key, @NonNull String value) {
        Bundle bundle = getArgument();
        bundle.putString(key, value);
        // setArguments throws once the fragment is added and its state is saved, so these setters
        // belong before show.
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, @NonNull String[] value) {
        Bundle bundle = getArgument();
        bundle.putStringArray(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, @NonNull ArrayList<String> value) {
        Bundle bundle = getArgument();
        bundle.putStringArrayList(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, short value) {
        Bundle bundle = getArgument();
        bundle.putShort(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, int value) {
        Bundle bundle = getArgument();
        bundle.putInt(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, double value) {
        Bundle bundle = getArgument();
        bundle.putDouble(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, boolean value) {
        Bundle bundle = getArgument();
        bundle.putBoolean(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, @NonNull Parcelable value) {
        Bundle bundle = getArgument();
        bundle.putParcelable(key, value);
        setArguments(bundle);
    }

}
