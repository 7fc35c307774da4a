/*
 * An empty class whose only role is to carry the data binding build-info annotation.
 */
package app.buildconfig;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingStamp {
}
