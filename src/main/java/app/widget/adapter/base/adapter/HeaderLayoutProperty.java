/*
 * Gives untyped read and write access to the mHeaderLayout LinearLayout of one ChannelConfig,
 * forwarding get and set to ChannelConfig's static getMHeaderLayout and setMHeaderLayout and
 * describing the member by name, owner class and getter descriptor.
 */
package app.widget.adapter.base.adapter;

import C3RppR3.Rpy.CpC.yCypCCC;
import C3RppR3.Rpy.CpC.yyCy3Rp;
import C3RppR3.yypCyCy;

import android.widget.LinearLayout;

/** Mutable property reference to the mHeaderLayout field of {@link ChannelConfig}. */
@yypCyCy(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class HeaderLayoutProperty extends yCypCCC {
    @Override
    @yyyp.RpyCyp.pCpp3y3R3.y3yCCppC_2
    public Object get() {
        return ChannelConfig.getMHeaderLayout((ChannelConfig)this.receiver);
    }

    @Override
    public void set(@yyyp.RpyCyp.pCpp3y3R3.y3yCCppC_2 Object value) {
        // The cast to LinearLayout rejects a value of any other type with ClassCastException
        // before the setter runs; null passes the cast.
        ChannelConfig.setMHeaderLayout((ChannelConfig)this.receiver, (LinearLayout)value);
    }

    public HeaderLayoutProperty(ChannelConfig config) {
        super(config);
    }

    @Override
    public String getName() {
        return "mHeaderLayout";
    }

    @Override
    public C3RppR3.yyC.Rp_2 getOwner() {
        return yyCy3Rp.ppy3C(ChannelConfig.class);
    }

    @Override
    public String getSignature() {
        // JVM descriptor of a no-argument getter returning android.widget.LinearLayout, matching
        // the cast in set.
        return "getMHeaderLayout()Landroid/widget/LinearLayout;";
    }
}
