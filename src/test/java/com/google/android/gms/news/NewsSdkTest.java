package com.google.android.gms.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.BaseLibraryTest;
import com.google.android.gms.news.model.NewsInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NewsSdkTest {
    HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void loadNewsGetsTheListFromTheApiHostAndAnswersOnTheMainThread() throws Exception {
        final AtomicReference<String> query = new AtomicReference<String>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news/list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                query.set(exchange.getRequestURI().getQuery());
                byte[] body = BaseLibraryTest.NEWS_JSON.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        NewsSdk.init(RuntimeEnvironment.getApplication(), new NewsSdk.Configuration.Builder()
                .setApiHost("http://127.0.0.1:" + server.getAddress().getPort()).build());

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
        assertEquals("count=2&refresh=1", query.get());
        List<?> news = (List<?>) result.get();
        assertEquals("Rain tomorrow", ((NewsInfo) news.get(0)).getTitle());
        assertEquals(2, news.size());
    }
}
