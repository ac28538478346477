/*
 * Drives MainActivity's tabs and drawer, and the screens they start, under Robolectric against a
 * BackendServer whose base URL the tests read from the ApiClient.BASE_URL_PROPERTY system
 * property. Setup starts the backend, turns the network on through AppTestSupport and logs in
 * U1001 through SessionParam; teardown stops the backend. Helpers find fragments through nested
 * fragment managers, wait for lists to fill, force a layout so that row views exist, and read the
 * texts of dialogs, alerts and toasts. Tests tap rows, buttons and drawer items, build activities
 * from the intents that were started, and compare the screens with the seeded data or with data
 * changed through reflection on the backend's fields.
 */
package com.solvomex.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.solvomex.AppTestSupport;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.activity.Act_AnswerOfQuestion;
import com.solvomex.feature.activity.Act_Detail_ArticleAndQuotes;
import com.solvomex.feature.activity.Act_YoutubeVideo;
import com.solvomex.feature.app.MainActivity;
import com.solvomex.feature.articleandquotes.AllFragment;
import com.solvomex.feature.articleandquotes.ArticleAndQuoteFragment;
import com.solvomex.feature.articleandquotes.ArticleFragment;
import com.solvomex.feature.articleandquotes.QuotesFragment;
import com.solvomex.feature.pole.PoleFragment;
import com.solvomex.feature.qanda.OurQuestionFragment;
import com.solvomex.feature.qanda.YourQuestionFragment;
import com.solvomex.feature.retrofit.ApiClient;
import com.solvomex.feature.view_quaries.ViewQueriesFragment;
import com.solvomex.feature.youtube_video.YoutubeVideoFragment;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The main screen's posts, videos, poll and questions, for the seeded user U1001, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.setNetwork(true);
        logIn("U1001");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Stores a session whose JSON carries only the unique id, so that screens opened afterwards
     * act as that user.
     */
    private void logIn(String uniqueId) throws Exception {
        new SessionParam(context, new JSONObject().put("u_unique_id", uniqueId)).loginSession(context);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds and fully sets up a new MainActivity on each call, switches the home pager to the
     * given tab, and idles so that the tab's fragment is attached. Tests call it again to get a
     * new screen that loads its data from the backend anew.
     */
    private static ActivityController<MainActivity> main(int tab) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.home_view_pager)).setCurrentItem(tab);
        idle();
        return main;
    }

    /** The first fragment of that type in the activity or inside its fragments. */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Depth-first search: a match among this manager's fragments is returned before any of its
        // children are searched. Only added fragments are searched inside, and null means no match
        // was found at any level.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Waits until the adapter exists and holds at least one item, then requires exactly the given
     * number of rows.
     */
    private static RecyclerView list(View screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * Robolectric does not lay views out on its own, so measuring and laying out at 480 by 4000
     * pixels binds the rows around the scrolled position. findViewHolderForAdapterPosition returns
     * null for a row that has not been laid out, which would throw here.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the text the detail screen it opens shows. */
    private static String detail(Fragment screen, View row) {
        // The tap only records an intent; the detail activity is built from it here. The shown
        // text is read from the profile_user_date_of_birth_view id, which on this screen holds the
        // post's text.
        row.performClick();
        Intent next = shadowOf(screen.getActivity()).getNextStartedActivity();
        Act_Detail_ArticleAndQuotes detail = Robolectric.buildActivity(Act_Detail_ArticleAndQuotes.class, next).setup().get();
        return text(detail.getWindow().getDecorView(), R.id.profile_user_date_of_birth_view);
    }

    @Test
    public void articlesAndPredictionsListTheirPostsAndOpenTheTappedOne() {
        MainActivity main = main(0).get();
        ArticleFragment articles = fragment(main.getSupportFragmentManager(), ArticleFragment.class);
        RecyclerView list = list(articles.getView(), 3);
        View first = row(list, 0);
        // The date row shows the seeded creation date, and the time row is a day count, so the
        // count is matched by pattern because it depends on today's date.
        assertEquals("Date : 2024-01-15", text(first, R.id.tv_date));
        assertTrue(text(first, R.id.tv_time).matches("Time : \\d+ days ago\\.\\.\\."));
        assertTrue(text(first, R.id.tv_description).startsWith("Mercury retrograde"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.article_image).getVisibility());
        ImageView image = first.findViewById(R.id.article_image);
        // Drawables from resources are the placeholder and the error image; the downloaded one is not.
        AppTestSupport.waitFor(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
        // The row at position 1 carries no image, so its image view is gone.
        View third = row(list, 1);
        assertEquals(View.GONE, third.findViewById(R.id.article_image).getVisibility());
        assertTrue(detail(articles, third).startsWith("Your Moon sign describes"));

        ArticleAndQuoteFragment home = fragment(main.getSupportFragmentManager(), ArticleAndQuoteFragment.class);
        // Page 2 of this fragment's viewPager holds the quotes list; the idle attaches that page
        // before the fragment search.
        home.viewPager.setCurrentItem(2);
        idle();
        QuotesFragment quotes = fragment(main.getSupportFragmentManager(), QuotesFragment.class);
        list = list(quotes.getView(), 3);
        assertEquals("Date : 2024-02-14", text(row(list, 1), R.id.tv_date));
        assertEquals("Look up at the stars and not down at your feet.", detail(quotes, row(list, 2)));
    }

    @Test
    public void allPostsFromTheDrawerListEveryPost() {
        MainActivity main = main(0).get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The handler is called directly rather than through the drawer's UI. The all-posts screen
        // is placed in main_container, where it is then looked up.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_all_posts));
        idle();
        AllFragment all = (AllFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView list = list(all.getView(), 6);
        assertEquals("The stars incline, they do not compel.", detail(all, row(list, 1)));
    }

    /**
     * For each of the three videos, in list order, the row view itself must be a
     * YouTubePlayerView, and its holder's currentVideoId field, read by reflection, must hold the
     * expected id.
     */
    private static void assertPlayers(RecyclerView list) {
        String[] ids = {"JETk2qeBh-s", "LVq4xfHBPCk", "9xq9nlqAe-8"};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(row(list, i) instanceof YouTubePlayerView);
            assertEquals(ids[i], ReflectionHelpers.getField(list.findViewHolderForAdapterPosition(i), "currentVideoId"));
        }
    }

    @Test
    public void videoTabAndVideoScreenShowOnePlayerPerVideo() {
        MainActivity main = main(0).get();
        YoutubeVideoFragment tab = fragment(main.getSupportFragmentManager(), YoutubeVideoFragment.class);
        assertPlayers(list(tab.getView(), 3));

        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The videos drawer item starts Act_YoutubeVideo instead of swapping a fragment, so that
        // activity is built from the started intent.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_videos));
        Intent next = shadowOf(main).getNextStartedActivity();
        Act_YoutubeVideo videos = Robolectric.buildActivity(Act_YoutubeVideo.class, next).setup().get();
        assertPlayers(list(videos.getWindow().getDecorView(), 3));
    }

    @Test
    public void offlineVideoScreenRetriesWhenBackOnline() {
        // With the network off, the screen shows the Internet_connection notice instead of
        // loading. Once the network is back, the dialog's retry must load the three videos.
        AppTestSupport.setNetwork(false);
        Act_YoutubeVideo videos = Robolectric.buildActivity(Act_YoutubeVideo.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.Internet_connection), text(dialog.getWindow().getDecorView(), R.id.tv_notification));
        AppTestSupport.setNetwork(true);
        dialog.findViewById(R.id.tv_retry).performClick();
        list(videos.getWindow().getDecorView(), 3);
    }

    /** Draws the pie chart and checks its two slices: No 24% first, then Yes 76%. */
    private static void assertSplit(View poll) {
        // Drawing into a bitmap-backed canvas lets ShadowCanvas record arcs and texts. Each
        // percent is 3.6 degrees, so 24% sweeps 86.4 degrees and 76% sweeps 273.6.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        poll.findViewById(R.id.pie_chart).draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(2, drawn.getArcPaintHistoryCount());
        assertEquals(24 * 3.6f, drawn.getDrawnArc(0).sweepAngle, 0.01f);
        assertEquals(76 * 3.6f, drawn.getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals("No :- 24%", drawn.getDrawnTextEvent(0).text);
        assertEquals("Yes :- 76%", drawn.getDrawnTextEvent(1).text);
    }

    @Test
    public void voteShowsTheSplitFromTheServerCountsAndStaysShown() {
        // Tab 1 of the home pager holds the poll; the question text appears only once the poll has
        // loaded.
        View poll = fragment(main(1).get().getSupportFragmentManager(), PoleFragment.class).getView();
        AppTestSupport.waitFor(() -> text(poll, R.id.question).equals("Do you read your daily horoscope?"));
        assertEquals("Yes, every day", text(poll, R.id.a0));
        // Picking option a0 and then tapping finish sends the vote. The results have arrived once
        // the percentage text is no longer empty.
        poll.findViewById(R.id.a0).performClick();
        poll.findViewById(R.id.finish).performClick();
        AppTestSupport.waitFor(() -> text(poll, R.id.txt_correct_ans).length() > 0);
        assertEquals("76%", text(poll, R.id.txt_correct_ans));
        assertEquals("24%", text(poll, R.id.txt_wrong_ans));
        ProgressBar yes = poll.findViewById(R.id.correct_vprogressbar);
        ProgressBar no = poll.findViewById(R.id.wrong_vprogressbar);
        // The bars carry vote counts: a maximum of 41 votes, 31 yes and 10 no. 31 of 41 is 75.6%,
        // shown as 76%, and 10 of 41 is 24.4%, shown as 24%.
        assertEquals(41, yes.getMax());
        assertEquals(31, yes.getProgress());
        assertEquals(10, no.getProgress());
        assertEquals(View.VISIBLE, poll.findViewById(R.id.astro_meter_layout).getVisibility());
        assertEquals(View.GONE, poll.findViewById(R.id.linearLayoutPoletop).getVisibility());
        assertSplit(poll);

        // A second MainActivity loads the poll anew. Because the vote is already recorded, it
        // shows the results with the question in dialog_question and keeps the voting layout
        // hidden.
        View again = fragment(main(1).get().getSupportFragmentManager(), PoleFragment.class).getView();
        AppTestSupport.waitFor(() -> again.findViewById(R.id.astro_meter_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.linearLayoutPoletop).getVisibility());
        assertEquals("Do you read your daily horoscope?", text(again, R.id.dialog_question));
        assertSplit(again);
    }

    @Test
    public void voteWithoutAnOptionShowsItsToast() {
        // Tapping finish with no option picked must only show a toast; the results layout must not
        // become visible.
        View poll = fragment(main(1).get().getSupportFragmentManager(), PoleFragment.class).getView();
        AppTestSupport.waitFor(() -> text(poll, R.id.question).length() > 0);
        poll.findViewById(R.id.finish).performClick();
        assertEquals("Please select any option", ShadowToast.getTextOfLatestToast());
        assertNotEquals(View.VISIBLE, poll.findViewById(R.id.astro_meter_layout).getVisibility());
    }

    /**
     * Returns the text of the latest dialog's tv_notification, or null when no dialog was shown,
     * the dialog is dismissed, or it has no such view, so it can be polled inside waitFor.
     */
    private static String notice() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView notice = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_notification);
        return notice == null ? null : notice.getText().toString();
    }

    /**
     * Only a showing AlertDialog counts, and its text is read from the platform's
     * android.R.id.message view.
     */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** Taps the arrow of that row and opens the answer screen it starts, as the main screen goes to the back. */
    private static Act_AnswerOfQuestion answerScreen(ActivityController<MainActivity> main, RecyclerView list, int position) {
        // The row's tv_date view starts the answer screen. Pausing and stopping the main activity
        // puts it behind that screen, so that restarting and resuming it later brings back the
        // updated list.
        row(list, position).findViewById(R.id.tv_date).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        Act_AnswerOfQuestion screen = Robolectric.buildActivity(Act_AnswerOfQuestion.class, next).setup().get();
        assertEquals("Question : " + SEED_QUESTIONS[position], text(screen.getWindow().getDecorView(), R.id.question_text));
        return screen;
    }

    /**
     * A successful post finishes the answer screen. The main activity is then restarted and
     * resumed, and the row must show the new answer with its Ans prefix.
     */
    private static void answer(ActivityController<MainActivity> main, RecyclerView list, int position, String answer) {
        Act_AnswerOfQuestion screen = answerScreen(main, list, position);
        ((TextView) screen.findViewById(R.id.et_suggestion)).setText(answer);
        screen.findViewById(R.id.add_categoty_layout_post).performClick();
        AppTestSupport.waitFor(screen::isFinishing);
        main.restart().resume();
        AppTestSupport.waitFor(() -> text(row(list, position), R.id.tv_description).equals("Ans : " + answer));
    }

    /**
     * Indexed by list position. Position 0 is answered in the seeded data and never opened, which
     * leaves its entry empty.
     */
    private static final String[] SEED_QUESTIONS = {"", "Which area of your life would you most like guidance on: career, love, health or finance?",
        "Have you ever had your birth chart read? What did you learn from it?", "Do you notice changes in your mood or energy around the full moon?"};

    @Test
    public void answersAreStoredAndShownAndTheThirdUnlocksAsking() {
        ActivityController<MainActivity> main = main(2);
        RecyclerView list = list(fragment(main.get().getSupportFragmentManager(), OurQuestionFragment.class).getView(), 5);
        assertTrue(text(row(list, 0), R.id.tv_description).startsWith("Ans : I am a Pisces"));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_date).getVisibility());
        // useransquestion is still empty before each of the three answers and becomes yes after
        // the third, while each answered row hides its arrow.
        for (int position = 1; position <= 3; position++) {
            assertEquals("", new SessionParam(context).useransquestion);
            answer(main, list, position, "My answer " + position);
            assertEquals(View.GONE, row(list, position).findViewById(R.id.tv_date).getVisibility());
        }
        assertEquals("yes", new SessionParam(context).useransquestion);
    }

    /**
     * Types the question into the your-question page and taps post; the caller checks what that
     * produced.
     */
    private static View askPage(ActivityController<MainActivity> main, String question) {
        View page = fragment(main.get().getSupportFragmentManager(), YourQuestionFragment.class).getView();
        ((TextView) page.findViewById(R.id.et_suggestion)).setText(question);
        page.findViewById(R.id.add_categoty_layout_post).performClick();
        return page;
    }

    @Test
    public void askingBeforeTheUnlockIsRefused() {
        // Without the unlock that the third answer sets, posting a question brings up the
        // ask_question_msg1 notice.
        askPage(main(2), "Will I travel abroad this year?");
        AppTestSupport.waitFor(() -> context.getString(R.string.ask_question_msg1).equals(notice()));
    }

    @Test
    public void emptyQuestionAndEmptyAnswerShowTheirAlerts() {
        ActivityController<MainActivity> main = main(2);
        // A question of a single space counts as empty, and its alert is already showing without
        // any wait. An empty answer likewise brings up an alert and leaves the answer screen open.
        askPage(main, " ");
        assertEquals(context.getString(R.string.please_enter_your_question_enter), alert());
        RecyclerView list = list(fragment(main.get().getSupportFragmentManager(), OurQuestionFragment.class).getView(), 5);
        Act_AnswerOfQuestion screen = answerScreen(main, list, 1);
        screen.findViewById(R.id.add_categoty_layout_post).performClick();
        assertEquals(context.getString(R.string.please_enter_answer_enter), alert());
        assertFalse(screen.isFinishing());
    }

    /** Signs up Asha (U1002) on the backend: her birth details and gender are null. */
    private static void signUpAsha() throws Exception {
        // Posts the sign-up form to the backend with OkHttp, outside the app; closing the response
        // releases the connection.
        RequestBody signUp = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("name", "Asha")
                .addFormDataPart("mobile", "9123456780").addFormDataPart("password", "p").build();
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty(ApiClient.BASE_URL_PROPERTY) + "Api/PSign_up")
                .post(signUp).build()).execute().close();
    }

    @Test
    public void askingAfterTheUnlockNeedsACompleteProfileThenIsListedUnanswered() throws Exception {
        signUpAsha();
        logIn("U1002");
        // After user_ans_question for U1002, whose profile lacks birth details and gender, posting
        // brings up ask_question_msg, and the backend stores no query for U1002.
        new SessionParam(context).user_ans_question(context);
        askPage(main(2), "Will I travel abroad this year?");
        AppTestSupport.waitFor(() -> context.getString(R.string.ask_question_msg).equals(notice()));
        String queries = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty(ApiClient.BASE_URL_PROPERTY) + "Api/ViewQueries?user_id=U1002").build()).execute().body().string();
        assertEquals("No Records Found!", new JSONObject(queries).getString("message"));

        logIn("U1001");
        // For U1001 the same post succeeds and clears the input. Tab 3 then lists two queries, and
        // the new one at position 1 shows no_data_1 as its answer.
        View page = askPage(main(2), "Will I travel abroad this year?");
        AppTestSupport.waitFor(() -> "Your question has been submitted successfully".equals(alert()));
        assertEquals("", text(page, R.id.et_suggestion));

        RecyclerView list = list(fragment(main(3).get().getSupportFragmentManager(), ViewQueriesFragment.class).getView(), 2);
        View row = row(list, 1);
        assertEquals("Qus : Will I travel abroad this year?", text(row, R.id.tv_title));
        assertEquals(context.getString(R.string.no_data_1), text(row, R.id.tv_description));
    }

    @Test
    public void myQuestionsShowTheirAnswersOrTheEmptyLayout() throws Exception {
        // U1001 starts with one answered query. U1002 has none, so the empty layout replaces the
        // list.
        RecyclerView list = list(fragment(main(3).get().getSupportFragmentManager(), ViewQueriesFragment.class).getView(), 1);
        View row = row(list, 0);
        assertEquals("Qus : Is this a good year for me to change my job?", text(row, R.id.tv_title));
        assertTrue(text(row, R.id.tv_description).startsWith("Ans : Jupiter moves into your tenth house"));

        signUpAsha();
        logIn("U1002");
        View empty = fragment(main(3).get().getSupportFragmentManager(), ViewQueriesFragment.class).getView();
        AppTestSupport.waitFor(() -> empty.findViewById(R.id.coming_soon_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void answerRefusedByTheServerSaysWhyAndStays() {
        // Question 99 is not on the server, so the answer gets "Failed".
        Act_AnswerOfQuestion screen = Robolectric.buildActivity(Act_AnswerOfQuestion.class, new Intent(context, Act_AnswerOfQuestion.class)
                .putExtra("qus_id", "99").putExtra("question", "Gone?").putExtra("attachment", "")).setup().get();
        ((TextView) screen.findViewById(R.id.et_suggestion)).setText("My answer");
        // The progress dialog is captured right after the tap. Once the Failed toast shows, that
        // dialog must be dismissed and the screen left open.
        screen.findViewById(R.id.add_categoty_layout_post).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void videoScreenWithTheServerDownSaysWhy() {
        // With the backend stopped the load fails: any toast text counts, and the progress dialog
        // must be dismissed.
        backend.stop();
        Robolectric.buildActivity(Act_YoutubeVideo.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(progress.isShowing());
    }

    @Test
    public void aWatchPageLinkCuesItsVideo() {
        // The backend's first stored video gets a full watch-page link. The players must still
        // show the same three ids, so the video id is taken from the link's v parameter.
        List<Map<String, String>> videos = ReflectionHelpers.getField(backend, "videos");
        videos.get(0).put("youtube_link", "https://www.youtube.com/watch?v=9xq9nlqAe-8");
        assertPlayers(list(Robolectric.buildActivity(Act_YoutubeVideo.class).setup().get().getWindow().getDecorView(), 3));
    }

    @Test
    public void aPostWithoutADateIsListedAndFailedPostLoadsSayWhy() {
        // A post whose creation_date is null must still be listed with its text.
        List<Map<String, String>> posts = ReflectionHelpers.getField(backend, "posts");
        posts.get(0).put("creation_date", null);
        View first = row(list(AppTestSupport.alone(new ArticleFragment()).getView(), 3), 0);
        assertTrue(text(first, R.id.tv_description).startsWith("Mercury retrograde"));

        // With a null record the backend answers "Failed"; once stopped, the request fails on the way.
        posts.add(null);
        // The message OkHttp gives once the backend's port is closed.
        String refused = "Failed to connect to /127.0.0.1:" + backend.getPort();
        // Two passes. In the first, the appended null record makes the backend answer Failed. In
        // the second, the backend is stopped, so each request fails to connect. Each of the three
        // post screens, hosted alone, must dismiss its pd dialog and show the reason as its toast.
        for (String reason : new String[] {"Failed", refused}) {
            if (reason.equals(refused)) {
                backend.stop();
            }
            for (Fragment screen : new Fragment[] {new ArticleFragment(), new QuotesFragment(), AllFragment.newInstance()}) {
                Dialog wait = ReflectionHelpers.getField(AppTestSupport.alone(screen), "pd");
                AppTestSupport.waitFor(() -> !wait.isShowing());
                assertEquals(reason, ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void aVoteThatFailsOnTheWayIsSentAgainAndTheResultsStayUncovered() throws Exception {
        PoleFragment pole = fragment(main(1).get().getSupportFragmentManager(), PoleFragment.class);
        View poll = pole.getView();
        AppTestSupport.waitFor(() -> text(poll, R.id.question).length() > 0);
        poll.findViewById(R.id.a0).performClick();
        // The live base URL is saved first. Starting and stopping a second backend leaves the
        // property pointing at a closed port, so the first finish fails on the way and shows a
        // toast. Restoring the URL lets the second finish succeed.
        String live = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        AppTestSupport.startBackend().stop();
        poll.findViewById(R.id.finish).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, live);
        poll.findViewById(R.id.finish).performClick();
        AppTestSupport.waitFor(() -> text(poll, R.id.txt_correct_ans).length() > 0);
        assertEquals("76%", text(poll, R.id.txt_correct_ans));
        // The progress dialog's window is gone, not just its content hidden.
        assertFalse(((Dialog) ReflectionHelpers.getField(pole, "pd")).getWindow().getDecorView().isAttachedToWindow());

        // A reloaded poll shows the results again, and tapping linearLayoutBottom brings the 76%
        // text back.
        View again = fragment(main(1).get().getSupportFragmentManager(), PoleFragment.class).getView();
        AppTestSupport.waitFor(() -> again.findViewById(R.id.astro_meter_layout).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.linearLayoutBottom).performClick();
        AppTestSupport.waitFor(() -> text(again, R.id.txt_correct_ans).equals("76%"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRowReboundFromAnUnansweredToAnAnsweredQuestionShowsTheAnswer() {
        // Row 1 is unanswered and hides its answer text. Binding the same holder to position 0
        // must make that text visible again, so binding sets the visibility both ways.
        RecyclerView list = list(fragment(main(2).get().getSupportFragmentManager(), OurQuestionFragment.class).getView(), 5);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, 1));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_description).getVisibility());
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_description).getVisibility());
        assertTrue(text(holder.itemView, R.id.tv_description).startsWith("Ans : I am a Pisces"));
    }

    @Test
    public void questionListsOpenedOfflineShowOneRetryDialogAndLoadOnRetry() {
        MainActivity main = main(0).get();
        // For each question screen: the network is turned off, recorded dialogs are cleared, and
        // the screen replaces main_container synchronously. Exactly one retry dialog may be
        // showing, and its retry, once the network is back, must load 5 questions or 1 query.
        for (Fragment screen : new Fragment[] {OurQuestionFragment.newInstance(), ViewQueriesFragment.newInstance()}) {
            AppTestSupport.setNetwork(false);
            ShadowDialog.reset();
            main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, screen).commitNow();
            List<Dialog> shown = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).collect(Collectors.toList());
            assertEquals(1, shown.size());
            assertEquals(context.getString(R.string.Internet_connection), text(shown.get(0).getWindow().getDecorView(), R.id.tv_notification));
            AppTestSupport.setNetwork(true);
            shown.get(0).findViewById(R.id.tv_retry).performClick();
            list(screen.getView(), screen instanceof OurQuestionFragment ? 5 : 1);
        }
    }
}
