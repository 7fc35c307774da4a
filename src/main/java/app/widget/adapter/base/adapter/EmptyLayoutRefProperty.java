/*
 * Gives untyped read and write access to the mEmptyLayout FrameLayout of one ChannelConfig,
 * routing get and set to ChannelConfig's static accessors and describing the member by name, owner
 * class and getter descriptor.
 */
package app.widget.adapter.base.adapter;

import C3RppR3.Rpy.CpC.yCypCCC;
import C3RppR3.Rpy.CpC.yyCy3Rp;
import C3RppR3.yypCyCy;

import android.widget.FrameLayout;

/** Mutable property reference to the mEmptyLayout field of {@link ChannelConfig}. */
@yypCyCy(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class EmptyLayoutRefProperty extends yCypCCC {
    @Override
    @yyyp.RpyCyp.pCpp3y3R3.y3yCCppC_2
    public Object get() {
        // The receiver is cast to ChannelConfig on every call, so a receiver of another type
        // throws ClassCastException here.
        return ChannelConfig.getMEmptyLayout((ChannelConfig)this.receiver);
    }

    @Override
    public void set(@yyyp.RpyCyp.pCpp3y3R3.y3yCCppC_2 Object value) {
        ChannelConfig.setMEmptyLayout((ChannelConfig)this.receiver, (FrameLayout)value);
    }

    public EmptyLayoutRefProperty(ChannelConfig config) {
        super(config);
    }

    @Override
    public String getName() {
        return "mEmptyLayout";
    }

    @Override
    public C3RppR3.yyC.Rp_2 getOwner() {
        return yyCy3Rp.ppy3C(ChannelConfig.class);
    }

    @Override
    public String getSignature() {
        // JVM descriptor of a no-argument getter returning android.widget.FrameLayout, the same
        // type set casts to.
        return "getMEmptyLayout()Landroid/widget/FrameLayout;";
    }
}
