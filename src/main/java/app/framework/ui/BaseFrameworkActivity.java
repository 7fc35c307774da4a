/*
 * The activity base under the framework name: the app's activity base layer, with a log tag each
 * activity names.
 */
package app.framework.ui;

import app.base.activity.BaseActivity;

public abstract class BaseFrameworkActivity extends BaseActivity {

    public abstract String getLogTag();
}
