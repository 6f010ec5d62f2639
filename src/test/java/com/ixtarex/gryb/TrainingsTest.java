/*
 * Tests the trainings flow: the list, a training's screen, its test, and the video and PDF
 * screens. openTrainings signs in as the taluka lead and opens the list from Home. startTraining
 * opens the first training, and openTest confirms the start dialog. takeTest answers each question
 * by option number and waits for the test screen to finish. Results are read back through
 * attempts, filtered to training 601 and user 5.
 */
package com.ixtarex.gryb;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;
import com.ixtarex.gryb.activity.EPaperActivity;
import com.ixtarex.gryb.activity.HomeActivity;
import com.ixtarex.gryb.activity.StartTrainingActivity;
import com.ixtarex.gryb.activity.TrainingListActivity;
import com.ixtarex.gryb.activity.TrainingTestActivity;
import com.ixtarex.gryb.activity.VideoPlayerActivity;
import com.ixtarex.gryb.activity.YouTubePlayerActivity;
import com.ixtarex.gryb.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainingsTest extends AppTest {
    /**
     * Files are served on the same host as the web services, under this path instead of
     * /Webservices/.
     */
    private static final String FILES = "/files/";

    /** Signs in as the taluka lead and opens Trainings from Home; waits for the list. */
    private TrainingListActivity openTrainings() {
        // This checks that signing in moves on to Home. Home is then started afresh for the test.
        next(signIn("9000000005", "5555", "5"), HomeActivity.class);
        HomeActivity home = start(HomeActivity.class);
        LinearLayout entries = home.findViewById(R.id.layoutHome);
        // Every child of the home layout is cast to Button, and only the one whose text matches
        // the Trainings label is clicked.
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button entry = (Button) entries.getChildAt(i);
            if (entry.getText().toString().equals(home.getString(R.string.home_trainings))) entry.performClick();
        }
        TrainingListActivity list = start(TrainingListActivity.class, next(home, TrainingListActivity.class));
        waitFor(() -> rows(list).getChildCount() > 0);
        return list;
    }

    private static RecyclerView rows(TrainingListActivity list) {
        return list.findViewById(R.id.recycler_training);
    }

    /** The training's screen is only created, not laid out, so that Glide asks no outside host for the YouTube thumbnail. */
    private static StartTrainingActivity startTraining(TrainingListActivity list) {
        rows(list).getChildAt(0).findViewById(R.id.btnStartTraining).performClick();
        return Robolectric.buildActivity(StartTrainingActivity.class, next(list, StartTrainingActivity.class)).create().get();
    }

    /** Takes the test with the given option (1-4) for each question in turn, and submits it. */
    private static TrainingTestActivity takeTest(StartTrainingActivity training, int... options) {
        TrainingTestActivity test = openTest(training);
        RecyclerView questions = test.findViewById(R.id.recycler_questions);
        // The list binds only visible rows, so each question is scrolled to and its holder awaited
        // before an option is clicked. Questions beyond the options given are left unanswered.
        for (int i = 0; i < options.length; i++) {
            int position = i;
            questions.scrollToPosition(position);
            waitFor(() -> questions.findViewHolderForAdapterPosition(position) != null);
            // Options are numbered 1 to 4, so option 2 is radio child 1.
            option(questions.findViewHolderForAdapterPosition(position), options[i]).performClick();
        }
        click(test, R.id.btnSubmitTest);
        // Submitting does not finish the screen at once, so the test waits for it.
        waitFor(test::isFinishing);
        return test;
    }

    private static TrainingTestActivity openTest(StartTrainingActivity training) {
        click(training, R.id.btnStartTest);
        TrainingTestActivity test = start(TrainingTestActivity.class, next(training, TrainingTestActivity.class));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button is pressed first. The submit button shows only after that,
        // which this wait confirms.
        waitFor(() -> test.findViewById(R.id.btnSubmitTest).getVisibility() == View.VISIBLE);
        return test;
    }

    private static View option(RecyclerView.ViewHolder row, int option) {
        return ((RadioGroup) row.itemView.findViewById(R.id.radioQuestion)).getChildAt(option - 1);
    }

    private List<JsonObject> attempts() {
        return server.store.find("trainingResults", "trainingId", "601", "userId", "5");
    }

    private static String firstAttempt(TrainingListActivity list) {
        View row = rows(list).getChildAt(0);
        View attempt = row == null ? null : ((RecyclerView) row.findViewById(R.id.recycler_training_result)).getChildAt(0);
        // Returns "" when there is no training row or no attempt row yet, so it can be polled
        // while the results are still loading.
        return attempt == null ? "" : ((TextView) attempt.findViewById(R.id.txtTrainingResult)).getText().toString();
    }

    @Test
    public void listShowsTheTrainingAndAFailedAttempt() {
        TrainingListActivity list = openTrainings();
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertEquals("Youth Leadership Basics", ((TextView) rows(list).getChildAt(0).findViewById(R.id.txtTrainingTitle)).getText().toString());
        // Before any test is taken, the training shows no attempt.
        assertEquals("", firstAttempt(list));
        // Answering 2, 4 and 4 is recorded as a failure, with testStatus 0.
        takeTest(startTraining(list), 2, 4, 4);
        waitFor(() -> firstAttempt(list).equals("FAILED"));
        assertEquals("0", attempts().get(0).get("testStatus").getAsString());
    }

    @Test
    public void answersReachingThePassingLimitPass() {
        // Answering 2, 1 and 1 stores exactly one attempt, recorded as a pass with testStatus 1.
        takeTest(startTraining(openTrainings()), 2, 1, 1);
        assertEquals(1, attempts().size());
        assertEquals("1", attempts().get(0).get("testStatus").getAsString());
    }

    @Test
    public void aRecycledRowRecordsItsNewQuestionsAnswer() {
        TrainingTestActivity test = openTest(startTraining(openTrainings()));
        RecyclerView questions = test.findViewById(R.id.recycler_questions);
        RecyclerView.ViewHolder row = questions.findViewHolderForAdapterPosition(0);
        option(row, 1).performClick();
        // Row 0's holder is rebound to question 1, and its option 1 is clicked again. The stored
        // answer for question 1 must be "1", showing that the click counts for the newly bound
        // question.
        questions.getAdapter().bindViewHolder(row, 1);
        option(row, 1).performClick();
        click(test, R.id.btnSubmitTest);
        waitFor(test::isFinishing);
        assertEquals("1", attempts().get(0).getAsJsonArray("result").get(1).getAsJsonObject().get("ans").getAsString());
    }

    @Test
    public void submitWithoutNetworkLeavesTheScreenUsable() {
        TrainingTestActivity test = openTest(startTraining(openTrainings()));
        // With no active network, submitting should stop early.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(test, R.id.btnSubmitTest);
        assertEquals(app.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast());
        // The no-internet toast shows, and no dialog is left showing over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void embedLinkOpensItsVideo() {
        // The link is changed to the embed form; the ID after "/embed/" is what goes to the
        // player.
        server.store.update(server.store.first("trainings", "id", "601"), "youtubeUrl", "https://www.youtube.com/embed/gryb602");
        StartTrainingActivity training = startTraining(openTrainings());
        click(training, R.id.layoutYouTubeVideo);
        assertEquals("gryb602", next(training, YouTubePlayerActivity.class).getStringExtra("id"));
    }

    @Test
    public void videoScreensReceiveTheTrainingsVideos() {
        StartTrainingActivity training = startTraining(openTrainings());
        click(training, R.id.layoutYouTubeVideo);
        YouTubePlayerActivity youTube = start(YouTubePlayerActivity.class, next(training, YouTubePlayerActivity.class));
        // The stored training link gives the ID gryb601.
        assertEquals("gryb601", ((YouTubePlayerView) youTube.findViewById(R.id.youtube_view)).getVideoId());
        click(training, R.id.layoutVideo);
        VideoPlayerActivity video = start(VideoPlayerActivity.class, next(training, VideoPlayerActivity.class));
        String url = shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString();
        // The expected prefix is built from the server URL, with /Webservices/ replaced by the
        // files path.
        assertTrue(url, url.startsWith(server.url().replace("/Webservices/", FILES)) && url.endsWith("training.mp4"));
    }

    @Test
    public void pdfScreenDownloadsTheTrainingsPdf() throws Exception {
        StartTrainingActivity training = startTraining(openTrainings());
        click(training, R.id.btnShowPDF);
        Intent intent = next(training, EPaperActivity.class);
        assertTrue(intent.getStringExtra("pdfUrl").endsWith(FILES + "training.pdf"));
        // The loading dialog stays up while the PDF downloads.
        CountDownLatch asked = new CountDownLatch(1), release = new CountDownLatch(1);
        // The handler signals that the request has arrived, then holds its answer for up to ten
        // seconds until it is released.
        server.register("slowPdf", r -> {
            asked.countDown();
            release.await(10, TimeUnit.SECONDS);
            return StubServer.ok("", "");
        });
        start(EPaperActivity.class, new Intent(intent).putExtra("pdfUrl", server.url() + "slowPdf"));
        asked.await();
        // Once the request has arrived, the main looper is idled so that pending UI work runs
        // before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Releasing the latch lets the slow request finish.
        release.countDown();

        // The unchanged intent downloads the training's real PDF.
        EPaperActivity paper = start(EPaperActivity.class, intent);
        assertEquals("Youth Leadership Basics", ((TextView) paper.findViewById(R.id.txt_title_ePaper)).getText().toString());
        // The downloaded bytes reach the viewer, whose native renderer cannot load here.
        waitFor(() -> ShadowLog.getLogsForTag("PDFView").stream().anyMatch(log -> log.throwable instanceof UnsatisfiedLinkError));
        // The renderer's failure is only logged; the user sees no error toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
