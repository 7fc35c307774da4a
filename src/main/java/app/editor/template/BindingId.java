/*
 * The data binding variable ids under the name the editor panels use: the app's one BR table.
 */
package app.editor.template;

import com.brivirix.photo.pro.BR;

public class BindingId extends BR {
}
