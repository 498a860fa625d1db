// Stand-in for the app's API server (the endpoints of ApiUrls): an in-memory store on 127.0.0.1 speaking the app's protocol.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves every endpoint under any path prefix (a path ending in the endpoint's name). Parameter
 * values arrive as Base64 of their UTF-8 text; replies are "!@%" + Base64 of the UTF-8 JSON. The
 * store starts with the posts the app ships with (src/main/res/raw/raw_posts, read from the
 * working directory) and a few newer ones whose pictures this server draws itself.
 */
public class ApiServer {

    public static final String BUNDLED_POSTS = "src/main/res/raw/raw_posts";
    public static final String DEFAULT_HOST = "api.example";
    private static final String MARKER = "!@%";
    private static final Pattern IMAGE_PATH = Pattern.compile(".*/(img/[\\w-]+\\.png|doc/[\\w-]+\\.gif)$");

    static class PostRecord {
        long id;
        String text = "";
        String imgUrl = "";
        long date;
        int like;
        int comment;
    }

    static class CommentRecord {
        String text;
        String user_name;
        int gender;
        long date;
    }

    static class Profile {
        String email;
        String username;
        int gender;
    }

    static class Order {
        String app_id, email, username, order_id, order_type;
        long order_start_date, order_end_date;
    }

    private final Gson gson = new Gson();
    private final TreeMap<Long, PostRecord> posts = new TreeMap<>();
    private final Map<Long, List<CommentRecord>> comments = new HashMap<>();
    private final Map<String, Profile> profiles = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "api-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        loadBundledPosts(Paths.get(BUNDLED_POSTS));
        addNewPosts();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        return apiServer;
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server stand-in at " + apiServer.url()
                + " (run the app with -Dreclike.api.url=" + apiServer.url() + ")");
    }

    /** The base URL to point the app at, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/posts/v2/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void loadBundledPosts(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            return;
        }
        String json = decode(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        List<PostRecord> bundled = gson.fromJson(gson.fromJson(json, JsonObject.class).get("posts"),
                new TypeToken<List<PostRecord>>() {}.getType());
        for (PostRecord post : bundled) {
            posts.put(post.id, post);
            for (int i = 1; i <= post.comment; i++) {
                CommentRecord comment = new CommentRecord();
                comment.text = "Comment " + i + " on this post";
                comment.user_name = i % 2 == 0 ? "Olga" : "Ivan";
                comment.gender = i % 2 == 0 ? 2 : 1;
                comment.date = post.date + i * 60;
                comments.computeIfAbsent(post.id, id -> new ArrayList<>()).add(comment);
            }
        }
    }

    private void addNewPosts() {
        long start = posts.isEmpty() ? 200 : Math.max(200, posts.lastKey() + 100);
        long now = System.currentTimeMillis() / 1000;
        addPost(start + 1, now - 3 * 3600, 3, "img/" + (start + 1) + ".png",
                "Fresh from the server: <b>three new posts</b> are waiting for you.");
        addPost(start + 2, now - 2 * 3600, 9, "doc/" + (start + 2) + ".gif",
                "A moving picture for the evening. <i>Tap share to send it on.</i>");
        addPost(start + 3, now - 3600, 1, "img/" + (start + 3) + ".png",
                "<b>Notes from the train.</b> The carriage was almost empty, the windows were fogged,"
                        + " and somebody had drawn a small sun on the glass with a finger. It stayed there"
                        + " all the way to the last stop, slowly fading as the day got warmer, and nobody"
                        + " wiped it away.<br/>Some things are left alone simply because they make the"
                        + " morning a little better for everyone who sees them.");
    }

    private void addPost(long id, long date, int like, String image, String text) {
        PostRecord post = new PostRecord();
        post.id = id;
        post.date = date;
        post.like = like;
        post.imgUrl = url() + image;
        post.text = text;
        posts.put(id, post);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Matcher image = IMAGE_PATH.matcher(path);
            if ("get_img.php".equals(endpoint)) {
                String query = exchange.getRequestURI().getRawQuery();
                String url = query != null && query.startsWith("url=")
                        ? URLDecoder.decode(query.substring(4), StandardCharsets.UTF_8) : "";
                sendImage(exchange, ownImagePath(url));
            } else if (image.matches()) {
                sendImage(exchange, image.group(1));
            } else {
                Map<String, String> params = readParams(exchange);
                String reply;
                synchronized (this) {
                    reply = answer(endpoint, params);
                }
                if (reply == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The reply for one endpoint: "" for a refused request, null for an unknown endpoint. */
    private String answer(String endpoint, Map<String, String> params) {
        switch (endpoint) {
            case "get_posts.php":
                return getPosts(params);
            case "like.php":
                return like(params);
            case "get_comments.php":
                return reply(commentsSince(params));
            case "add_comment.php":
                return addComment(params);
            case "get_profile.php":
                return keyMatches(params) ? reply(profileOf(params.get("email"))) : "";
            case "update_profile.php":
                return updateProfile(params);
            case "get_subscription.php":
                JsonObject subscription = new JsonObject();
                subscription.addProperty("status", "INVALID");
                subscription.addProperty("endDate", 0);
                return reply(subscription);
            case "add_order.php":
                return addOrder(params);
            default:
                return null;
        }
    }

    private String getPosts(Map<String, String> params) {
        long lastPostId = toLong(params.get("last_post_id"));
        List<PostRecord> newer = new ArrayList<>(posts.tailMap(lastPostId, false).descendingMap().values());
        List<Map<String, Long>> likes = new ArrayList<>();
        List<Map<String, Long>> commentCounts = new ArrayList<>();
        for (PostRecord post : posts.values()) {
            likes.add(Map.of("id", post.id, "like", (long) post.like));
            commentCounts.add(Map.of("id", post.id, "comment", (long) post.comment));
        }
        Map<String, Object> result = new HashMap<>();
        result.put("posts", newer);
        result.put("likes", likes);
        result.put("comments", commentCounts);
        return reply(result);
    }

    private String like(Map<String, String> params) {
        List<Map<String, Long>> taken;
        try {
            taken = gson.fromJson(params.get("post_likes"), new TypeToken<List<Map<String, Long>>>() {}.getType());
        } catch (JsonSyntaxException e) {
            return "";
        }
        if (taken == null) {
            return "";
        }
        int sign = "1".equals(params.get("dislike")) ? -1 : 1;
        for (Map<String, Long> vote : taken) {
            PostRecord post = vote.get("id") == null ? null : posts.get(vote.get("id"));
            if (post != null && vote.get("like") != null) {
                post.like += sign * vote.get("like").intValue();
            }
        }
        return reply(taken);
    }

    private List<CommentRecord> commentsSince(Map<String, String> params) {
        long since = toLong(params.get("last_comment_date"));
        List<CommentRecord> newer = new ArrayList<>();
        for (CommentRecord comment : comments.getOrDefault(toLong(params.get("post_id")), new ArrayList<>())) {
            if (comment.date > since) {
                newer.add(comment);
            }
        }
        return newer;
    }

    private String addComment(Map<String, String> params) {
        PostRecord post = posts.get(toLong(params.get("post_id")));
        String text = params.get("text");
        if (post == null || text == null || text.isEmpty()) {
            return "";
        }
        CommentRecord comment = new CommentRecord();
        comment.text = text;
        comment.user_name = params.getOrDefault("username", "");
        comment.gender = profileOf(params.get("email")).gender;
        comment.date = System.currentTimeMillis() / 1000;
        comments.computeIfAbsent(post.id, id -> new ArrayList<>()).add(comment);
        post.comment++;
        return reply(commentsSince(params));
    }

    private String updateProfile(Map<String, String> params) {
        if (!keyMatches(params)) {
            return "";
        }
        Profile profile = new Profile();
        profile.email = params.get("email");
        profile.username = params.getOrDefault("username", "");
        profile.gender = (int) toLong(params.get("gender"));
        profiles.put(profile.email, profile);
        return reply(profile);
    }

    private String addOrder(Map<String, String> params) {
        Order order = new Order();
        order.app_id = params.get("app_id");
        order.email = params.get("email");
        order.username = params.get("username");
        order.order_id = params.get("order_id");
        order.order_type = params.get("order_type");
        order.order_start_date = toLong(params.get("order_start_date"));
        order.order_end_date = toLong(params.get("order_end_date"));
        if (order.order_id == null || order.order_id.isEmpty()) {
            return "";
        }
        orders.add(order);
        return MARKER + encode(order.order_id);
    }

    private Profile profileOf(String email) {
        Profile stored = email == null ? null : profiles.get(email);
        if (stored != null) {
            return stored;
        }
        Profile profile = new Profile();
        profile.email = email == null ? "" : email;
        profile.username = profile.email.split("@")[0];
        return profile;
    }

    private static boolean keyMatches(Map<String, String> params) {
        String email = params.get("email");
        return email != null && !email.isEmpty()
                && DigestUtils.sha256Hex("SALT_PREFIX" + email + "SALT_SUFFIX").equals(params.get("key"));
    }

    /** Maps a link to an image path this server draws ("img/N.png", "doc/N.gif"), or null. */
    private String ownImagePath(String link) {
        try {
            URI uri = new URI(link);
            URI own = new URI(url());
            boolean ownHost = DEFAULT_HOST.equals(uri.getHost())
                    || (own.getHost().equals(uri.getHost()) || "localhost".equals(uri.getHost()))
                    && own.getPort() == uri.getPort();
            Matcher matcher = IMAGE_PATH.matcher(uri.getPath() == null ? "" : uri.getPath());
            return ownHost && matcher.matches() ? matcher.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void sendImage(HttpExchange exchange, String imagePath) throws IOException {
        byte[] bytes = imagePath == null ? null : image(imagePath);
        if (bytes == null) {
            send(exchange, 200, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, imagePath.endsWith(".gif") ? "image/gif" : "image/png", bytes);
        }
    }

    /** Draws the picture of a post that links to imagePath: a coloured card with a stripe. */
    private synchronized byte[] image(String imagePath) throws IOException {
        boolean known = false;
        for (PostRecord post : posts.values()) {
            known |= post.imgUrl != null && post.imgUrl.endsWith("/" + imagePath);
        }
        if (!known) {
            return null;
        }
        byte[] cached = images.get(imagePath);
        if (cached == null) {
            boolean gif = imagePath.endsWith(".gif");
            BufferedImage picture = new BufferedImage(320, 200, gif ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = picture.createGraphics();
            graphics.setColor(Color.getHSBColor((imagePath.hashCode() & 0xff) / 255f, 0.55f, 0.85f));
            graphics.fillRect(0, 0, 320, 200);
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 80, 320, 40);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, gif ? "gif" : "png", out);
            cached = out.toByteArray();
            images.put(imagePath, cached);
        }
        return cached;
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                String value = URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                try {
                    value = decode(value);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), value);
            }
        }
        return params;
    }

    private String reply(Object json) {
        return MARKER + encode(gson.toJson(json));
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String text) {
        return new String(Base64.getMimeDecoder().decode(text.trim()), StandardCharsets.UTF_8);
    }

    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
