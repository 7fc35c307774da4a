/*
 * Inflates the app's main navigation graph with navigators for nested graphs, fragment screens and
 * dialog screens. It checks that the start destination is MainFragment. Then it reflects over
 * FragmentDirections. Every public static method returning NavDirections is called with
 * placeholder arguments. Its action id must be an action of the graph, leading to a destination
 * whose class name ends in "Fragment". At least 40 such methods must be checked.
 */
package app.photo.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavAction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;

import com.brivirix.photo.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The app's navigation graph holds every action the navigation facade opens screens by, each
 * leading to a screen, and starts at the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationGraphTest {

    @Test
    public void everyFacadeActionLeadsToAScreenOfTheGraph() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The inflater builds each destination through the navigator registered for its kind, so
        // all three kinds used in the XML must be added before inflating.
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        // The container id only satisfies the constructor; nothing is navigated to here.
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), android.R.id.content));
        provider.addNavigator(new DialogFragmentNavigator(activity, activity.getSupportFragmentManager()));
        NavGraph graph = new NavInflater(activity, provider).inflate(R.xml.main_navigation);

        // The cast that follows requires the start destination to be a fragment screen.
        NavDestination start = graph.findNode(graph.getStartDestination());
        assertEquals("com.pririren.photo.pro.ui.main.MainFragment",
                ((FragmentNavigator.Destination) start).getClassName());

        int checked = 0;
        // getDeclaredMethods also returns private and instance methods, so the filter keeps only
        // public static factories of NavDirections.
        for (Method method : FragmentDirections.class.getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || !Modifier.isPublic(method.getModifiers())
                    || !NavDirections.class.isAssignableFrom(method.getReturnType())) {
                continue;
            }
            // Builds placeholder arguments by parameter type: a one-path array for String[], 0 for
            // int, FALSE for boolean, "x" otherwise. For example, (String, int) gets {"x", 0}.
            Object[] args = new Object[method.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                args[i] = type == String[].class ? new String[]{"/sdcard/a.jpg"}
                        : type == int.class ? 0 : type == boolean.class ? Boolean.FALSE : "x";
            }
            NavDirections directions = (NavDirections) method.invoke(null, args);
            // Looked up on the graph itself, which has no parent, so the action must be declared
            // at graph level.
            NavAction action = graph.getAction(directions.getActionId());
            assertNotNull(method.getName() + ": no such action in the graph", action);
            NavDestination destination = graph.findNode(action.getDestinationId());
            assertNotNull(method.getName() + ": action without a screen", destination);
            // Any destination that is not a fragment screen is taken to be a dialog screen.
            String className = destination instanceof FragmentNavigator.Destination
                    ? ((FragmentNavigator.Destination) destination).getClassName()
                    : ((DialogFragmentNavigator.Destination) destination).getClassName();
            assertTrue(className, className.endsWith("Fragment"));
            checked++;
        }
        // A floor of 40 makes the test fail if the filter matched almost nothing.
        assertTrue(checked >= 40);
    }
}
