/*
 * Exposes the mEmptyLayout FrameLayout of one ChannelConfig through an untyped get/set pair that
 * forwards to ChannelConfig's static getMEmptyLayout and setMEmptyLayout accessors, while getName,
 * getOwner and getSignature report the member's name, owning class and getter descriptor.
 */
package app.widget.adapter.base.adapter;

import C3RppR3.Rpy.CpC.yCypCCC;
import C3RppR3.Rpy.CpC.yyCy3Rp;
import C3RppR3.yypCyCy;

import android.widget.FrameLayout;

/** Mutable property reference to the mEmptyLayout field of {@link ChannelConfig}. */
@yypCyCy(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class EmptyLayoutProperty extends yCypCCC {
    @Override
    @yyyp.RpyCyp.pCpp3y3R3.y3yCCppC_2
    public Object get() {
        return ChannelConfig.getMEmptyLayout((ChannelConfig)this.receiver);
    }

    @Override
    public void set(@yyyp.RpyCyp.pCpp3y3R3.y3yCCppC_2 Object value) {
        // Casting to FrameLayout makes a value of any other type fail with ClassCastException
        // before the field changes; null passes the cast.
        ChannelConfig.setMEmptyLayout((ChannelConfig)this.receiver, (FrameLayout)value);
    }

    public EmptyLayoutProperty(ChannelConfig config) {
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
        return "getMEmptyLayout()Landroid/widget/FrameLayout;";
    }
}
