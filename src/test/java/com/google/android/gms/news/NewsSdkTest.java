package com.google.android.gms.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.BaseLibraryTest;
import com.google.android.gms.news.model.NewsInfo;

import org.junit.After;
import server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NewsSdkTest {
    StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The host given at init is a placeholder; the setting points the feed at the stub server. */
    @Test
    public void loadNewsGetsTheListFromTheSettingsHostAndAnswersOnTheMainThread() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        NewsSdk.init(RuntimeEnvironment.getApplication(), new NewsSdk.Configuration.Builder()
                .setApiHost("http://capi.feed-host.example").build());

        final AtomicReference<Object> result = new AtomicReference<Object>();
        NewsSdk.loadNews(true, 2, new NewsSdk.Callback<List<NewsInfo>>() {
            @Override
            public void onSuccess(List<NewsInfo> news) {
                result.set(news);
            }

            @Override
            public void onFailure() {
                result.set("failure");
            }
        });
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(result.get());
        List<?> news = (List<?>) result.get();
        assertEquals(2, news.size());
        assertEquals("City parks add evening hours for summer", ((NewsInfo) news.get(0)).getTitle());
    }
}
