package dialog.lifecycle;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Metadata;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.lifecycle.DialogLifecycleObserver;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
  bv = {1, 0, 3},
  d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u001a\u001d\u0010\u0003\u001a\u00020\0*\u00020\u00002\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0005",
  d2 = {"Lcom/afollestad/materialdialogs/MaterialDialog;", "Landroidx/lifecycle/LifecycleOwner;", "owner", "pCpp3y3R3", "(Lcom/afollestad/materialdialogs/MaterialDialog;Landroidx/lifecycle/LifecycleOwner;)Lcom/afollestad/materialdialogs/MaterialDialog;", "lifecycle"},
  k = 2,
  mv = {1, 4, 0}
)
public final class MaterialDialogLifecycle {

  /**
   * Attaches the dialog to the lifecycle of its owner through an observer that can dismiss the dialog.
   *
   * @param owner The owning class. If you set this, we will not look for the owner of the context.
   *              Not required, since we can look for the owner.
   */
  @NotNull
  public static final MaterialDialog attachToLifecycle(@NotNull MaterialDialog receiver, @Nullable LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(receiver, "$this$lifecycleOwner");

    // Bound reference to MaterialDialog.dismiss() on the given dialog.
    @Metadata(
      bv = {1, 0, 3},
      d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0\u00a2\u0006\u0004\b\u0001\u0010\u0002",
      d2 = {"LC3RppR3/CRppp;", "invoke", "()V", "<anonymous>"},
      k = 3,
      mv = {1, 4, 0}
    )
    final class DismissReference extends FunctionReference implements Function0 {
      public final void dismissReceiver() {
        ((MaterialDialog) this.receiver).dismiss();
      }

      public DismissReference(MaterialDialog dialog) {
        super(0, dialog);
      }

      @Override
      public final String getName() {
        return "dismiss";
      }

      @Override
      public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MaterialDialog.class);
      }

      @Override
      public final String getSignature() {
        return "dismiss()V";
      }

      @Override
      public Object invoke() {
        dismissReceiver();
        return Unit.INSTANCE;
      }
    }

    DialogLifecycleObserver lifecycleObserver = new DialogLifecycleObserver(new DismissReference(receiver));
    if (owner == null) {
      Context context = receiver.getWindowContext();
      if (!(context instanceof LifecycleOwner)) {
        context = null;
      }

      owner = (LifecycleOwner) context;
      if (owner == null) {
        throw new IllegalStateException(receiver.getWindowContext() + " is not a LifecycleOwner.");
      }
    }

    owner.getLifecycle().addObserver(lifecycleObserver);
    return receiver;
  }

  public static MaterialDialog attachToLifecycle$default(MaterialDialog dialog, LifecycleOwner owner, int mask, Object unused) {
    if ((mask & 1) != 0) {
      owner = (LifecycleOwner) null;
    }

    return attachToLifecycle(dialog, owner);
  }
}
