package apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ApiServerTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerPostsLikesAndPicturesRoundTrip() throws Exception {
        JsonObject reply = JsonParser.parseString(call("get_posts.php", "app_id", "1", "last_post_id", "106", "api", "2"))
                .getAsJsonObject();
        JsonArray posts = reply.getAsJsonArray("posts");
        assertTrue(posts.size() > 0);
        JsonObject newest = posts.get(0).getAsJsonObject();
        long id = newest.get("id").getAsLong();
        for (JsonElement post : posts) {
            assertTrue(post.getAsJsonObject().get("id").getAsLong() > 106);
        }
        assertEquals(likesOf(reply, id), newest.get("like").getAsInt());

        String votes = "[{\"id\":" + id + ",\"like\":2}]";
        assertEquals(votes, call("like.php", "app_id", "1", "post_likes", votes, "dislike", "1"));
        JsonObject after = JsonParser.parseString(call("get_posts.php", "last_post_id", "106")).getAsJsonObject();
        assertEquals(newest.get("like").getAsInt() - 2, likesOf(after, id));

        byte[] png = get(newest.get("imgUrl").getAsString());
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
        byte[] bundledGif = get(server.url() + "get_img.php?url=http://api.example/posts/v2/doc/105.gif");
        assertEquals("GIF", new String(bundledGif, 0, 3, StandardCharsets.US_ASCII));
        assertEquals(0, get(server.url() + "get_img.php?url=http://elsewhere.example/doc/105.gif").length);
    }

    @Test
    public void profileNeedsTheAccountKey() throws Exception {
        String email = "ann@example.com";
        String key = org.apache.commons.codec.digest.DigestUtils.sha256Hex("SALT_PREFIX" + email + "SALT_SUFFIX");
        assertEquals("", call("update_profile.php", "email", email, "username", "Ann", "gender", "2", "key", "x"));
        call("update_profile.php", "email", email, "username", "Ann", "gender", "2", "key", key);
        JsonObject profile = JsonParser.parseString(call("get_profile.php", "email", email, "key", key)).getAsJsonObject();
        assertEquals("Ann", profile.get("username").getAsString());
        assertEquals(2, profile.get("gender").getAsInt());
    }

    private static int likesOf(JsonObject reply, long id) {
        for (JsonElement like : reply.getAsJsonArray("likes")) {
            if (like.getAsJsonObject().get("id").getAsLong() == id) {
                return like.getAsJsonObject().get("like").getAsInt();
            }
        }
        throw new AssertionError("no likes for " + id);
    }

    private String call(String endpoint, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            String value = Base64.getEncoder().encodeToString(params[i + 1].getBytes(StandardCharsets.UTF_8));
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + endpoint).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply = read(connection.getInputStream());
        if (reply.isEmpty()) {
            return reply;
        }
        assertTrue(reply.startsWith("!@%"));
        return new String(Base64.getDecoder().decode(reply.substring(3)), StandardCharsets.UTF_8);
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
