package com.ixtarex.gryb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.ixtarex.gryb.activity.HomeActivity;
import com.ixtarex.gryb.activity.LoginActivity;
import com.ixtarex.gryb.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server on this machine, which the app reaches through
 * the gryb.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        System.setProperty("gryb.url", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Answers the call with success and no data, as a server with nothing to list may. */
    protected void answerEmpty(String route) {
        server.register(route, r -> StubServer.ok("", ""));
    }

    /** Waits until the screen's loading dialog is gone, once the server's answer is handled. */
    protected static void waitForAnswer() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    /** Waits until the given screen has started another one. */
    protected static Intent waitForNext(Activity activity, Class<?> screen) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity, screen);
    }

    /** The next screen the given one started, checked against the expected class. */
    protected static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("expected " + screen.getSimpleName() + ", got " + intent,
                intent != null && intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    /** The screen that Home's entry with this label starts. */
    protected static Intent fromHome(int label) {
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ViewGroup entries = home.findViewById(R.id.layoutHome);
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button entry = (Button) entries.getChildAt(i);
            if (entry.getText().toString().equals(home.getString(label))) entry.performClick();
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the screen behind Home's entry with the given label. */
    protected static <T extends Activity> T open(int label, Class<T> screen) {
        Intent intent = fromHome(label);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** A plain screen showing the fragment, as its host screen does. */
    protected static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The fragment's host screen after the system destroyed and rebuilt it, as on a rotation. */
    protected static AppCompatActivity recreated(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller.recreate().get();
    }

    /** Shows the first fragment and puts the second in its place before the first one's answer arrives. */
    protected static void leaveBeforeAnswer(Fragment left, Fragment next) {
        host(left).getSupportFragmentManager().beginTransaction().replace(android.R.id.content, next).commitNow();
    }

    /** A row of the screen's list, once the server's answer is shown. */
    protected static View row(Activity screen, int list, int index) {
        RecyclerView recycler = screen.findViewById(list);
        waitFor(() -> recycler.getChildCount() > index);
        return recycler.getChildAt(index);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Signs in through LoginActivity, as a member does. */
    protected LoginActivity signIn(String mobile, String password, String role) {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("role", role));
        type(login, R.id.edtMobile, mobile);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnLogin);
        waitFor(login::isFinishing);
        return login;
    }
}
