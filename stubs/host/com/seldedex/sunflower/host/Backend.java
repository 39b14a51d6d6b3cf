// Stand-in for the app's backend server, which can't be had: a small HTTP server on loopback that
// speaks the app's protocol. Requests are POSTs of form fields (or a JSON object), signed as
// SignatureInterceptor signs them and prefixed by the version segment that GrayVersionInterceptor
// asks for; answers are {"code","msg","data"}, each computed from the request and an in-memory
// state loaded from backend-data.json. The device runner and tests use it through shared().
package com.seldedex.sunflower.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
  /** The initial state, relative to the project root that Maven and surefire run in. */
  public static final String DEFAULT_DATA = "stubs/host/backend-data.json";

  private static final String OK = "请求成功";
  private static final String GRAY_VERSION = "plat/gray-version/get-gray-service-version";
  /** Paths answered without an access token. */
  private static final Set<String> OPEN =
      Set.of("student/login/sms-code", "student/login/app-login", "hp-client/client-error/save");

  private static Backend shared;

  private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private final SecureRandom random = new SecureRandom();
  private final Map<String, Route> routes = new HashMap<>();
  private final String dataPath;
  private final HttpServer server;
  /** Files served under /files/ (downloads) and stored there by uploads. */
  private final Path files;

  private JsonObject state;
  /** Phone -> the last code sent to it. */
  private final Map<String, String> codes = new HashMap<>();
  /** Access token -> the uid of the account it was issued for. */
  private final Map<String, String> tokens = new HashMap<>();
  private final List<Map<String, String>> reports = new ArrayList<>();
  /** Feedback received: the student's sid and what they wrote. */
  private final List<Map<String, String>> suggests = new ArrayList<>();
  /** Session tokens of the upload keys handed out; an upload must carry one. */
  private final Set<String> uploadTokens = new java.util.HashSet<>();
  /** Where uploaded files are kept, by their path under /cos/. */
  private final java.nio.file.Path uploads = Files.createTempDirectory("backend-cos");
  /** The route of each API call received, in order. */
  private final List<String> calls = new ArrayList<>();

  /** Answers one API call: the request's fields and the caller's account (null if none). */
  private interface Route {
    JsonObject answer(Map<String, String> in, JsonObject account);
  }

  private Backend(String dataPath) throws IOException {
    this.dataPath = dataPath;
    files = Files.createTempDirectory("backend-files").toRealPath();
    routes.put("student/login/sms-code", this::sendSmsCode);
    routes.put("student/login/app-login", this::appLogin);
    routes.put("hp-client/client-error/save", this::saveClientError);
    routes.put("student/banner/get-banner-list", this::bannerList);
    routes.put("student/student/handpick", this::handpick);
    routes.put("student/like/like", this::like);
    routes.put("student/score/get-student-homework-reply-info", this::homeworkReplyInfo);
    routes.put("student/student/set-student-message", this::setStudentMessage);
    routes.put("plat/gray-version/get-gray-app-version", this::grayAppVersion);
    // Practice, punch clock and homework detail.
    routes.put("student/student/get-homework-info", this::homeworkInfo);
    routes.put("student/student/punch-clock-log", this::punchClockLog);
    routes.put("student/student/punch-num", this::punchNum);
    routes.put("student/student/del-student-checkpoint-log", this::deleteCheckpointLog);
    routes.put("student/student/punch-clock", this::punchClock);
    routes.put("student/score/after-checkpoint", this::afterCheckpoint);
    routes.put("student/student/get-student-homework", this::studentHomework);
    // Course video, interactive video and small teacher (H8b).
    routes.put("student/course/get-student-course-item-preview", this::courseItemPreview);
    routes.put("student/course/update-student-schedule", this::updateStudentSchedule);
    routes.put("student/course/add-small-teacher", this::addSmallTeacher);
    routes.put("student/course/add-video-module-interactive", this::addVideoModuleInteractive);
    courseRoutes();
    // Course, Report and Mine tabs, messages, my homework and settings.
    routes.put("student/student/get-student-info", (in, account) -> reply(1200, OK, student(account).deepCopy()));
    routes.put("student/course/get-student-stats", this::studentStats);
    routes.put("student/course/get-student-schedule-list", this::scheduleList);
    routes.put("student/report/get-student-report-list", this::reportList);
    routes.put("student/classes/get-push-message-list", this::messageList);
    routes.put("student/student/teachercomment", this::teacherComments);
    routes.put("student/student/add-suggest", this::addSuggest);
    routes.put("student/upload-temp-key/key", this::uploadKey);
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
    server.setExecutor(Executors.newCachedThreadPool(task -> {
      Thread thread = new Thread(task, "backend");
      thread.setDaemon(true);
      return thread;
    }));
    reset();
    // The dispatcher thread inherits its starter's daemon flag, so a daemon starter lets the JVM
    // end without a stop().
    Thread starter = new Thread(server::start);
    starter.setDaemon(true);
    starter.start();
    try {
      starter.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** Starts a new server on an ephemeral loopback port with the state in the file at dataPath. */
  public static Backend start(String dataPath) {
    try {
      return new Backend(dataPath);
    } catch (IOException e) {
      throw new IllegalStateException("backend could not start", e);
    }
  }

  public static synchronized Backend shared() {
    if (shared == null) {
      shared = start(DEFAULT_DATA);
    }
    return shared;
  }

  /** The base address, ending in "/". */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  /** Reloads the whole state from the data file and forgets codes, tokens, reports and calls. */
  public synchronized void reset() {
    try {
      String text = new String(Files.readAllBytes(Paths.get(dataPath)), UTF_8);
      state = JsonParser.parseString(text.replace("{base}", url())).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException("cannot read " + dataPath, e);
    }
    try (var old = Files.walk(files)) {
      old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(files)).forEach(p -> p.toFile().delete());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    codes.clear();
    tokens.clear();
    reports.clear();
    calls.clear();
    imSigs.clear();
    imMessages.clear();
    suggests.clear();
    uploadTokens.clear();
  }

  /** The last code sent to phone, or null. */
  public synchronized String smsCode(String phone) {
    return codes.get(phone);
  }

  public synchronized List<Map<String, String>> reports() {
    List<Map<String, String>> copy = new ArrayList<>();
    reports.forEach(report -> copy.add(new LinkedHashMap<>(report)));
    return copy;
  }

  public synchronized List<Map<String, String>> suggests() {
    return new ArrayList<>(suggests);
  }

  /** The routes called since the last reset, such as "student/login/sms-code". */
  public synchronized List<String> calls() {
    return new ArrayList<>(calls);
  }

  /** Marks the featured work deleted; it leaves the list and can no longer be liked. */
  public synchronized void removeWork(String id) {
    JsonObject work = find("works", "id", id);
    if (work != null) {
      work.addProperty("deleted", true);
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getRawPath();
      String method = exchange.getRequestMethod();
      if (path.startsWith("/static/") && method.equals("GET")) {
        send(exchange, 200, "image/png", png(path.substring("/static/".length()).hashCode()));
        return;
      }
      if (path.startsWith("/files/") || path.equals("/d") || path.startsWith("/ip/")) {
        probe(exchange, path, method);
        return;
      }
      if (path.startsWith("/cos/") || path.startsWith("/h5/")) {
        page(exchange, path);
        return;
      }
      // "/v12/x", "/v12%2F/x" and "/v12//x" are all x.
      String route = path.replaceFirst("^/+(v\\d+(%2[Ff])?/+)?", "");
      if (!route.equals(GRAY_VERSION) && !routes.containsKey(route)) {
        send(exchange, 404, "text/plain", new byte[0]);
        return;
      }
      if (!method.equals("POST")) {
        send(exchange, 405, "text/plain", new byte[0]);
        return;
      }
      String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
      JsonObject answer;
      synchronized (this) {
        calls.add(route);
        answer = answer(exchange, route, body);
      }
      send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
    } catch (IllegalArgumentException e) {
      send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(UTF_8));
    } catch (RuntimeException e) {
      e.printStackTrace();
      send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
    } finally {
      exchange.close();
    }
  }

  private JsonObject answer(HttpExchange exchange, String route, String body) {
    if (route.equals(GRAY_VERSION)) {
      JsonObject version = new JsonObject();
      version.add("new_version", state.get("service_version"));
      JsonObject data = new JsonObject();
      data.add("bff_backend", version);
      return reply(1200, OK, data);
    }
    Map<String, String> in = fields(exchange.getRequestURI().getRawQuery());
    in.putAll(body.trim().startsWith("{") ? jsonFields(body) : fields(body));
    Map<String, String> signed = new HashMap<>();
    String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
    if (timestamp != null) {
      signed.put("timestamp", timestamp);
    }
    signed.putAll(in);
    if (route.startsWith("im/")) {
      return routes.get(route).answer(in, null);
    }
    String signature = exchange.getRequestHeaders().getFirst("signature");
    int signType = state.has("sign_type") ? state.get("sign_type").getAsInt() : 0;
    if (signature == null || !signature.equals(sign(signed, signType))) {
      return reply(1403, "签名错误", null);
    }
    String uid = tokens.get(exchange.getRequestHeaders().getFirst("access-token"));
    JsonObject account = uid == null ? null : find("accounts", "uid", uid);
    if (account == null && !OPEN.contains(route)) {
      return reply(1401, "请先登录", null);
    }
    return routes.get(route).answer(in, account);
  }

  private JsonObject sendSmsCode(Map<String, String> in, JsonObject account) {
    String mobile = in.get("mobile");
    if (mobile == null || !mobile.matches("^1[0-9]{10}$")) {
      return reply(1001, "手机号格式不正确", null);
    }
    codes.put(mobile, String.format("%06d", random.nextInt(1_000_000)));
    return reply(1200, OK, new JsonObject());
  }

  private JsonObject appLogin(Map<String, String> in, JsonObject ignored) {
    String mobile = in.get("mobile");
    String code = in.get("code");
    if (code == null || !code.equals(codes.get(mobile))) {
      return reply(1002, "验证码错误", null);
    }
    JsonObject account = find("accounts", "phone", mobile);
    if (account == null) {
      return reply(1003, "账号不存在", null);
    }
    codes.remove(mobile);
    byte[] bytes = new byte[16];
    random.nextBytes(bytes);
    String token = hex(bytes);
    tokens.put(token, account.get("uid").getAsString());
    JsonObject data = new JsonObject();
    data.addProperty("accessToken", token);
    data.add("phone", account.get("phone"));
    data.add("uid", account.get("uid"));
    data.add("studentList", account.get("students").deepCopy());
    return reply(1200, OK, data);
  }

  private JsonObject saveClientError(Map<String, String> in, JsonObject account) {
    reports.add(new LinkedHashMap<>(in));
    return reply(1200, OK, new JsonObject());
  }

  private JsonObject bannerList(Map<String, String> in, JsonObject account) {
    JsonObject data = new JsonObject();
    data.add("list", state.get("banners").deepCopy());
    data.add("master_list", state.get("shortcuts").deepCopy());
    return reply(1200, OK, data);
  }

  /** The featured works, newest first, one page of them, with is_like for the current student. */
  private JsonObject handpick(Map<String, String> in, JsonObject account) {
    int page = number(in.get("page"), 1);
    int count = number(in.get("count"), 10);
    String sid = student(account).get("sid").getAsString();
    List<JsonObject> works = new ArrayList<>();
    for (JsonElement work : state.getAsJsonArray("works")) {
      if (!isDeleted(work.getAsJsonObject())) {
        works.add(work.getAsJsonObject());
      }
    }
    works.sort(Comparator.comparing((JsonObject work) -> work.get("create_time").getAsString())
        .reversed());
    JsonArray data = new JsonArray();
    int from = Math.max(page - 1, 0) * Math.max(count, 0);
    for (int i = from; i < Math.min(from + count, works.size()); i++) {
      JsonObject work = works.get(i);
      JsonObject shown = new JsonObject();
      for (String key : List.of("id", "title", "cover", "real_name", "avatar")) {
        shown.add(key, work.get(key));
      }
      JsonArray likers = work.getAsJsonArray("likers");
      shown.addProperty("like_count", String.valueOf(likers.size()));
      shown.addProperty("is_like", likers.contains(gson.toJsonTree(sid)) ? 1 : 0);
      data.add(shown);
    }
    return reply(1200, OK, data);
  }

  /** Toggles whether student sid likes the work. */
  private JsonObject like(Map<String, String> in, JsonObject account) {
    JsonObject work = work(in.get("homework_reply_id"));
    if (work == null || isDeleted(work)) {
      return reply(1404, "作品已删除", null);
    }
    String sid = in.getOrDefault("sid", student(account).get("sid").getAsString());
    JsonArray likers = work.getAsJsonArray("likers");
    boolean liked = !likers.remove(gson.toJsonTree(sid));
    if (liked) {
      likers.add(sid);
    }
    JsonObject data = new JsonObject();
    data.addProperty("like_count", String.valueOf(likers.size()));
    return liked ? reply(1200, OK, data) : reply(20032, "取消点赞", data);
  }

  /** One work with the students who like it. */
  private JsonObject homeworkReplyInfo(Map<String, String> in, JsonObject account) {
    JsonObject work = work(in.get("homework_reply_id"));
    if (work == null || isDeleted(work)) {
      return reply(1404, "作品已删除", null);
    }
    String sid = in.getOrDefault("sid", student(account).get("sid").getAsString());
    JsonObject shown = detailOf(work);
    JsonArray likers = shown.getAsJsonArray("likers");
    shown.remove("likers");
    shown.remove("deleted");
    shown.addProperty("like_count", String.valueOf(likers.size()));
    shown.addProperty("is_like", likers.contains(gson.toJsonTree(sid)) ? 1 : 0);
    JsonObject list = new JsonObject();
    JsonArray owners = new JsonArray();
    owners.add(work.get("sid"));
    list.add("sidList", owners);
    list.add("student_work", shown);
    JsonObject data = new JsonObject();
    data.add("list", list);
    return reply(1200, OK, data);
  }

  /** Updates the account's current student with the fields given, adding one if it has none. */
  private JsonObject setStudentMessage(Map<String, String> in, JsonObject account) {
    JsonArray students = account.getAsJsonArray("students");
    if (students.size() == 0) {
      String id = String.valueOf(2000 + random.nextInt(1000) + 1000);
      JsonObject added = new JsonObject();
      for (String key : List.of("id", "sid")) {
        added.addProperty(key, id);
      }
      added.addProperty("avatar", url() + "static/avatar-" + id + ".png");
      students.add(added);
    }
    JsonObject student = student(account);
    for (String key : List.of("avatar", "sex", "birth", "real_name")) {
      if (in.containsKey(key)) {
        student.addProperty(key, in.get(key));
      }
    }
    return reply(1200, OK, student.deepCopy());
  }

  /**
   * The release that the account's app may update to: the first one whose gray list holds its uid,
   * or is empty (the release for all).
   */
  private JsonObject grayAppVersion(Map<String, String> in, JsonObject account) {
    for (JsonElement item : state.getAsJsonArray("app_releases")) {
      JsonArray gray = item.getAsJsonObject().getAsJsonArray("gray_uids");
      if (gray.size() == 0 || gray.contains(account.get("uid"))) {
        JsonObject release = item.getAsJsonObject().deepCopy();
        release.remove("gray_uids");
        return reply(1200, OK, release);
      }
    }
    return reply(1200, OK, new JsonObject());
  }

  // ---- Practice, punch clock and homework detail ----

  /** A work by id, or a punch-clock entry (a work too), or null. */
  private JsonObject work(String id) {
    JsonObject work = find("works", "id", id);
    if (work != null) {
      return work;
    }
    JsonObject log = find("punch_clock_logs", "id", id);
    if (log != null && !log.has("likers")) {
      log.add("likers", new JsonArray());
    }
    return log;
  }

  /** A work as the detail shows it: pictures and audio, the student, the teacher's comment. */
  private JsonObject detailOf(JsonObject work) {
    JsonObject shown = work.deepCopy();
    String time = shown.has("create_time") ? shown.get("create_time").getAsString() : "0";
    if (time.contains("-")) {
      time = String.valueOf(java.time.LocalDateTime.parse(time.replace(' ', 'T'))
          .atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
    }
    shown.addProperty("create_time", time);
    JsonObject homework = shown.has("homework_id") ? find("homework", "id", shown.get("homework_id").getAsString()) : null;
    if (!shown.has("title")) {
      shown.addProperty("title", homework == null ? "" : homework.get("homework_title").getAsString());
    }
    if (shown.has("content")) {
      shown.add("desc", shown.get("content"));
    }
    JsonObject owner = null;
    for (JsonElement account : state.getAsJsonArray("accounts")) {
      for (JsonElement student : account.getAsJsonObject().getAsJsonArray("students")) {
        if (student.getAsJsonObject().get("sid").equals(shown.get("sid"))) {
          owner = student.getAsJsonObject();
        }
      }
    }
    JsonObject student = new JsonObject();
    student.addProperty("real_name", shown.has("real_name") ? shown.get("real_name").getAsString()
        : owner == null ? "" : owner.get("real_name").getAsString());
    student.addProperty("avatar", shown.has("avatar") ? shown.get("avatar").getAsString()
        : owner == null ? "" : owner.get("avatar").getAsString());
    shown.add("student", student);
    if (!shown.has("attachment") || shown.get("attachment").isJsonArray()) {
      JsonArray images = new JsonArray();
      if (shown.has("cover")) {
        JsonObject cover = new JsonObject();
        cover.add("url", shown.get("cover"));
        images.add(cover);
      }
      if (shown.has("attachment") && shown.get("attachment").isJsonArray()) {
        images.addAll(shown.getAsJsonArray("attachment"));
      }
      JsonObject img = new JsonObject();
      img.add("imgList", images);
      JsonObject audio = new JsonObject();
      JsonArray audios = new JsonArray();
      if (shown.has("audio") && !shown.get("audio").getAsString().isEmpty()) {
        JsonObject clip = new JsonObject();
        clip.add("url", shown.get("audio"));
        clip.add("time", shown.has("audio_time") ? shown.get("audio_time") : gson.toJsonTree("0"));
        audios.add(clip);
      }
      audio.add("audioList", audios);
      JsonObject attachment = new JsonObject();
      attachment.add("img", img);
      attachment.add("audio", audio);
      shown.add("attachment", attachment);
    }
    for (String[] pair : new String[][] {{"stamp_type", "0"}, {"is_top", "0"}, {"is_commented", "0"},
        {"record_video", ""}, {"home_reply_count", "1"}, {"desc", ""}}) {
      if (!shown.has(pair[0])) {
        shown.addProperty(pair[0], pair[1]);
      }
    }
    if (!shown.has("teacher_comment")) {
      shown.add("teacher_comment", new JsonArray());
    }
    return shown;
  }

  private JsonObject homeworkInfo(Map<String, String> in, JsonObject account) {
    JsonObject homework = find("homework", "id", in.get("id"));
    if (homework == null) {
      return reply(1404, "作业已删除", null);
    }
    JsonObject desc = new JsonObject();
    for (String key : List.of("id", "homework_title", "course_item_id", "desc")) {
      desc.add(key, homework.get(key));
    }
    desc.add("oid", homework.get("class_schedule_id"));
    desc.add("checkpoint_id", homework.getAsJsonObject("checkpoint").get("id"));
    JsonObject data = new JsonObject();
    data.add("homework", desc);
    data.add("checkpoint", homework.get("checkpoint").deepCopy());
    return reply(1200, OK, data);
  }

  /** The student's punch-clock entries of a homework, newest first. */
  private List<JsonObject> punches(String homeworkId, JsonObject account) {
    String sid = student(account).get("sid").getAsString();
    List<JsonObject> punches = new ArrayList<>();
    for (JsonElement log : state.getAsJsonArray("punch_clock_logs")) {
      JsonObject entry = log.getAsJsonObject();
      if (entry.get("homework_id").getAsString().equals(homeworkId)
          && entry.get("sid").getAsString().equals(sid)) {
        punches.add(entry);
      }
    }
    punches.sort(Comparator.comparing((JsonObject entry) -> entry.get("create_time").getAsLong()).reversed());
    return punches;
  }

  private JsonObject punchClockLog(Map<String, String> in, JsonObject account) {
    JsonArray list = new JsonArray();
    for (JsonObject entry : punches(in.get("homework_id"), account)) {
      JsonObject shown = new JsonObject();
      for (String key : List.of("id", "content", "create_time")) {
        shown.add(key, entry.get(key));
      }
      shown.add("real_name", student(account).get("real_name"));
      JsonArray images = new JsonArray();
      entry.getAsJsonArray("attachment").forEach(image -> images.add(image.getAsJsonObject().get("url")));
      JsonObject attachment = new JsonObject();
      attachment.add("imgList", images);
      attachment.addProperty("audioUrl", entry.has("audio") ? entry.get("audio").getAsString() : "");
      attachment.addProperty("audioTime", entry.has("audio_time") ? entry.get("audio_time").getAsInt() : 0);
      shown.add("attachment", attachment);
      list.add(shown);
    }
    return listReply(list);
  }

  private static JsonObject listReply(JsonArray list) {
    JsonObject data = new JsonObject();
    data.addProperty("total", list.size());
    data.add("list", list);
    return reply(1200, OK, data);
  }

  private JsonObject punchNum(Map<String, String> in, JsonObject account) {
    return reply(1200, OK, gson.toJsonTree(punches(in.get("homework_id"), account).size()));
  }

  /** Deletes a punch-clock entry, or one of the student's works, by its id. */
  private JsonObject deleteCheckpointLog(Map<String, String> in, JsonObject account) {
    String sid = student(account).get("sid").getAsString();
    JsonObject log = find("punch_clock_logs", "id", in.get("homework_id"));
    if (log != null && log.get("sid").getAsString().equals(sid)) {
      state.getAsJsonArray("punch_clock_logs").remove(log);
      return reply(1200, OK, new JsonObject());
    }
    JsonObject work = find("works", "id", in.get("homework_id"));
    if (work != null && !isDeleted(work) && work.get("sid").getAsString().equals(sid)) {
      work.addProperty("deleted", true);
      return reply(1200, OK, new JsonObject());
    }
    return reply(1404, "记录不存在", null);
  }

  private JsonObject punchClock(Map<String, String> in, JsonObject account) {
    if (find("homework", "id", in.get("homework_id")) == null) {
      return reply(1404, "作业已删除", null);
    }
    if (in.getOrDefault("content", "").isEmpty()) {
      return reply(1001, "打卡文本不能为空", null);
    }
    JsonArray logs = state.getAsJsonArray("punch_clock_logs");
    long id = 800;
    for (JsonElement log : logs) {
      id = Math.max(id, log.getAsJsonObject().get("id").getAsLong());
    }
    JsonObject entry = new JsonObject();
    entry.addProperty("id", String.valueOf(id + 1));
    entry.add("sid", student(account).get("sid"));
    entry.addProperty("homework_id", in.get("homework_id"));
    entry.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
    entry.addProperty("content", in.get("content"));
    JsonArray images = new JsonArray();
    for (JsonElement url : JsonParser.parseString(in.getOrDefault("img", "[]")).getAsJsonArray()) {
      JsonObject image = new JsonObject();
      image.add("url", url);
      images.add(image);
    }
    entry.add("attachment", images);
    entry.addProperty("audio", in.getOrDefault("audio", ""));
    entry.addProperty("audio_time", number(in.get("audio_time"), 0));
    logs.add(entry);
    JsonObject data = new JsonObject();
    data.add("id", entry.get("id"));
    return reply(1200, OK, data);
  }

  /** Ten shells for each punch clock's checkpoint, added to the student's total. */
  private JsonObject afterCheckpoint(Map<String, String> in, JsonObject account) {
    JsonObject student = student(account);
    int total = (student.has("shell") ? student.get("shell").getAsInt() : 0) + 10;
    student.addProperty("shell", total);
    JsonObject data = new JsonObject();
    data.addProperty("shell", 10);
    data.addProperty("total_shell", total);
    return reply(1200, OK, data);
  }

  private JsonObject studentHomework(Map<String, String> in, JsonObject account) {
    JsonArray list = new JsonArray();
    for (JsonElement item : state.getAsJsonArray("homework")) {
      JsonObject homework = item.getAsJsonObject();
      if (homework.get("course_item_id").getAsString().equals(in.get("course_item_id"))) {
        JsonObject shown = new JsonObject();
        shown.add("id", homework.get("id"));
        shown.add("homework_title", homework.get("homework_title"));
        shown.addProperty("punch_num", punches(homework.get("id").getAsString(), account).size());
        list.add(shown);
      }
    }
    return listReply(list);
  }

  // Course detail, sections and the live room's messages (issue 8a).
  /** IM user id -> the user_sig issued to it by import-account. */
  private final Map<String, String> imSigs = new HashMap<>();
  private final List<Map<String, String>> imMessages = new ArrayList<>();
  private static final Map<String, String> SECTION_CODES =
      Map.of("video", "1", "interactive", "2", "ai", "3", "teacher", "4");

  private void courseRoutes() {
    routes.put("student/course/get-student-course-item-info", this::courseItemInfo);
    routes.put("student/course/get-ai-module-list", this::aiModuleList);
    routes.put("student/i-m/import-account", this::importImAccount);
    routes.put("student/course/get-ai-module-interactive", this::aiModuleInteractive);
    routes.put("student/course/get-app-ai-module-interactive", this::appAiModuleInteractive);
    routes.put("student/classes/set-class-student-module", this::setClassStudentModule);
    routes.put("student/classes/update-class-student-finish-module", this::finishModule);
    routes.put("im/login", this::imLogin);
    routes.put("im/send-group-message", this::imSend);
  }

  /** The live rooms' messages received, in order: group_id, user_id, data, description. */
  public synchronized List<Map<String, String>> imMessages() {
    List<Map<String, String>> copy = new ArrayList<>();
    imMessages.forEach(message -> copy.add(new LinkedHashMap<>(message)));
    return copy;
  }

  /** A course's detail for the student: its times and state, and which sections it has. */
  private JsonObject courseItemInfo(Map<String, String> in, JsonObject account) {
    JsonObject course = find("courses", "id", in.get("course_item_id"));
    if (course == null) {
      return reply(1404, "课程不存在", null);
    }
    String sid = student(account).get("sid").getAsString();
    long start = Long.parseLong(course.get("course_item_time").getAsString());
    long end = course.has("end_time") ? course.get("end_time").getAsLong() : start + 3600;
    long now = System.currentTimeMillis() / 1000;
    JsonObject d = new JsonObject();
    d.addProperty("course_item_id", course.get("id").getAsString());
    d.add("course_item_title", course.get("title"));
    d.add("class_name", course.get("class_name"));
    d.add("course_item_cover", course.get("cover"));
    d.addProperty("course_item_time", String.valueOf(start));
    d.addProperty("end_time", String.valueOf(end));
    d.addProperty("class_status", now < start ? 1 : now < end ? 3 : 2);
    d.add("is_live", course.get("is_live"));
    d.addProperty("replay_status", 0);
    d.add("class_schedule_id", course.get("class_schedule_id"));
    d.addProperty("is_preview", course.has("preview_video") ? "1" : "0");
    d.addProperty("is_learn", "1".equals(course.get("is_finish").getAsString()) ? 1 : 0);
    JsonObject homework = null;
    for (JsonElement item : state.getAsJsonArray("homework")) {
      JsonObject h = item.getAsJsonObject();
      if (h.get("course_item_id").getAsString().equals(course.get("id").getAsString())
          && h.get("sid").getAsString().equals(sid)) {
        homework = h;
      }
    }
    d.addProperty("is_homework", homework == null ? "0" : "1");
    d.addProperty("homework_id", homework == null ? "0" : homework.get("id").getAsString());
    d.addProperty("is_checkpoint", homework != null && "2".equals(homework.get("status").getAsString()) ? 1 : 0);
    JsonObject report = null;
    for (JsonElement item : state.getAsJsonArray("study_reports")) {
      JsonObject r = item.getAsJsonObject();
      if (r.get("course_item_id").getAsString().equals(course.get("id").getAsString())
          && r.get("sid").getAsString().equals(sid)) {
        report = r;
      }
    }
    d.addProperty("is_report", report == null ? 0 : 1);
    d.addProperty("is_enter_report", report == null ? 0 : 1);
    JsonObject reportData = new JsonObject();
    if (report != null) {
      reportData.add("id", report.get("id"));
    }
    String replyId = homework == null ? "" : homework.get("homework_reply_id").getAsString();
    reportData.addProperty("homework_reply_id", replyId.isEmpty() ? "0" : replyId);
    d.add("reportData", reportData);
    return reply(1200, OK, d);
  }

  /** The lesson's AI sections (videos, web pages, small teacher, interactive videos), in order. */
  private JsonObject aiModuleList(Map<String, String> in, JsonObject account) {
    JsonObject course = find("courses", "class_schedule_id", in.get("class_schedule_id"));
    if (course == null) {
      return reply(1404, "课程不存在", null);
    }
    JsonArray data = new JsonArray();
    for (JsonObject section : modules(course)) {
      JsonObject shown = new JsonObject();
      shown.add("id", section.get("id"));
      shown.add("title", section.get("title"));
      shown.addProperty("type", SECTION_CODES.get(section.get("type").getAsString()));
      shown.add("is_finish", section.get("is_finish"));
      shown.add("is_lock", section.get("is_lock"));
      shown.addProperty("is_enter", "1");
      shown.addProperty("tags", ",");
      shown.addProperty("extra", "0");
      data.add(shown);
    }
    return reply(1200, OK, data);
  }

  private List<JsonObject> modules(JsonObject course) {
    List<JsonObject> modules = new ArrayList<>();
    for (JsonElement item : course.getAsJsonArray("sections")) {
      if (SECTION_CODES.containsKey(item.getAsJsonObject().get("type").getAsString())) {
        modules.add(item.getAsJsonObject());
      }
    }
    return modules;
  }

  private JsonObject module(Map<String, String> in) {
    JsonObject course = find("courses", "class_schedule_id", in.get("group_id"));
    if (course != null) {
      for (JsonObject section : modules(course)) {
        if (section.get("id").getAsString().equals(in.get("module_id"))) {
          return section;
        }
      }
    }
    return null;
  }

  /** Unlocks a section once those before it are finished; it stays unlocked. */
  private JsonObject setClassStudentModule(Map<String, String> in, JsonObject account) {
    JsonObject section = module(in);
    if (section == null) {
      return reply(1404, "小节不存在", null);
    }
    if ("1".equals(section.get("is_lock").getAsString())) {
      for (JsonObject before : modules(find("courses", "class_schedule_id", in.get("group_id")))) {
        if (before == section) {
          break;
        }
        if (!"1".equals(before.get("is_finish").getAsString())) {
          return reply(1405, "请先完成前面的小节", null);
        }
      }
      section.addProperty("is_lock", "0");
    }
    JsonObject data = new JsonObject();
    data.addProperty("id", "sm-" + student(account).get("sid").getAsString() + "-" + section.get("id").getAsString());
    return reply(1200, OK, data);
  }

  /** Finishes a started section, which unlocks the one after it. */
  private JsonObject finishModule(Map<String, String> in, JsonObject account) {
    JsonObject section = module(in);
    String record = "sm-" + student(account).get("sid").getAsString() + "-" + in.get("module_id");
    if (section == null || "1".equals(section.get("is_lock").getAsString())
        || !record.equals(in.get("student_module_id"))) {
      return reply(1405, "请先开始本小节", null);
    }
    section.addProperty("is_finish", "1");
    List<JsonObject> modules = modules(find("courses", "class_schedule_id", in.get("group_id")));
    int next = modules.indexOf(section) + 1;
    if (next < modules.size()) {
      modules.get(next).addProperty("is_lock", "0");
    }
    return reply(1200, OK, new JsonObject());
  }

  /** An unlocked section's content from module_contents. */
  private JsonObject aiModuleInteractive(Map<String, String> in, JsonObject account) {
    JsonObject section = module(in);
    if (section == null || "1".equals(section.get("is_lock").getAsString())) {
      return reply(1405, "小节未解锁", null);
    }
    JsonElement content = state.getAsJsonObject("module_contents").get(section.get("id").getAsString());
    return content == null ? reply(1404, "小节没有内容", null) : reply(1200, OK, content.deepCopy());
  }

  /** A video section's video and questions; module -188 is the lesson's preview video. */
  private JsonObject appAiModuleInteractive(Map<String, String> in, JsonObject account) {
    JsonObject content;
    String id = in.get("module_id");
    if ("-188".equals(id)) {
      JsonObject course = find("courses", "class_schedule_id", in.get("group_id"));
      content = course == null || !course.has("preview_video") ? null : course.getAsJsonObject("preview_video");
    } else {
      JsonObject section = module(in);
      if (section == null || "1".equals(section.get("is_lock").getAsString())) {
        return reply(1405, "小节未解锁", null);
      }
      JsonElement found = state.getAsJsonObject("module_contents").get(id);
      content = found == null || !found.getAsJsonObject().has("video_url") ? null : found.getAsJsonObject();
    }
    if (content == null) {
      return reply(1404, "视频不存在", null);
    }
    JsonObject data = content.deepCopy();
    data.addProperty("id", id);
    return reply(1200, OK, data);
  }

  /** The student's IM account for a live lesson's class group. */
  private JsonObject importImAccount(Map<String, String> in, JsonObject account) {
    JsonObject course = find("courses", "class_schedule_id", in.get("group_id"));
    if (course == null || !"1".equals(course.get("is_live").getAsString())) {
      return reply(1406, "本课没有直播", null);
    }
    String userId = "s-" + student(account).get("sid").getAsString();
    byte[] bytes = new byte[8];
    random.nextBytes(bytes);
    imSigs.put(userId, hex(bytes));
    JsonObject data = new JsonObject();
    data.addProperty("user_id", userId);
    data.addProperty("user_sig", imSigs.get(userId));
    data.add("group_id", course.get("class_schedule_id"));
    return reply(1200, OK, data);
  }

  private JsonObject imLogin(Map<String, String> in, JsonObject account) {
    String sig = imSigs.get(in.get("user_id"));
    return sig != null && sig.equals(in.get("user_sig")) ? reply(0, "OK", null) : reply(70001, "UserSig 无效", null);
  }

  private JsonObject imSend(Map<String, String> in, JsonObject account) {
    JsonObject login = imLogin(in, account);
    if (login.get("code").getAsInt() != 0) {
      return login;
    }
    Map<String, String> message = new LinkedHashMap<>();
    for (String key : List.of("group_id", "user_id", "data", "description")) {
      message.put(key, in.get(key));
    }
    imMessages.add(message);
    return reply(0, "OK", null);
  }

  /** The student's counts: courses finished in their classes, works handed in, punch-clock entries. */
  private JsonObject studentStats(Map<String, String> in, JsonObject account) {
    String sid = student(account).get("sid").getAsString();
    JsonObject data = new JsonObject();
    data.addProperty("course_count", courses(sid, "2").size());
    data.addProperty("homework_count", homeworks(sid, true).size());
    data.addProperty("punch_count", mine("punch_clock_logs", sid).size());
    return reply(1200, OK, data);
  }

  /** One page of the courses of the student's classes: class_status 2 finished, 1 not yet. */
  private JsonObject scheduleList(Map<String, String> in, JsonObject account) {
    String sid = student(account).get("sid").getAsString();
    JsonArray list = new JsonArray();
    for (JsonObject course : courses(sid, in.get("class_status"))) {
      JsonObject homework = find("homework", "course_item_id", course.get("id").getAsString());
      boolean marked = homework != null && find("punch_clock_logs", "homework_id", homework.get("id").getAsString()) != null;
      JsonObject shown = new JsonObject();
      shown.add("course_item_id", course.get("id"));
      shown.add("class_schedule_id", course.get("class_schedule_id"));
      shown.add("course_item_time", course.get("course_item_time"));
      shown.add("class_name", course.get("class_name"));
      shown.add("course_item_title", course.get("title"));
      shown.add("course_item_cover", course.get("cover"));
      shown.addProperty("is_preview", "1");
      shown.addProperty("is_learn", course.get("is_finish").getAsString().equals("1") ? 1 : 0);
      shown.addProperty("is_homework", homework == null ? "0" : "1");
      shown.addProperty("isMark", marked ? 1 : 0);
      list.add(shown);
    }
    return reply(1200, OK, paged(list, in, true));
  }

  private JsonObject reportList(Map<String, String> in, JsonObject account) {
    return reply(1200, OK, paged(mine("study_reports", student(account).get("sid").getAsString()), in, true));
  }

  /** The student's messages, newest first. */
  private JsonObject messageList(Map<String, String> in, JsonObject account) {
    List<JsonElement> messages = new ArrayList<>();
    mine("messages", student(account).get("sid").getAsString()).forEach(messages::add);
    messages.sort(Comparator.comparing((JsonElement m) -> m.getAsJsonObject().get("create_time").getAsString()).reversed());
    JsonArray list = new JsonArray();
    messages.forEach(list::add);
    return reply(1200, OK, paged(list, in, false));
  }

  /** The student's works that a teacher commented on. */
  private JsonObject teacherComments(Map<String, String> in, JsonObject account) {
    JsonArray list = new JsonArray();
    for (JsonObject homework : homeworks(student(account).get("sid").getAsString(), true)) {
      if (homework.has("comment")) {
        JsonObject shown = new JsonObject();
        shown.add("id", homework.get("homework_reply_id"));
        shown.add("homework_title", homework.get("homework_title"));
        shown.add("comment", homework.get("comment"));
        shown.add("star", homework.get("star"));
        list.add(shown);
      }
    }
    return reply(1200, OK, paged(list, in, false));
  }

  private JsonObject addSuggest(Map<String, String> in, JsonObject account) {
    String content = in.getOrDefault("content", "").trim();
    if (content.isEmpty()) {
      return reply(1001, "反馈内容不能为空", null);
    }
    suggests.add(Map.of("sid", student(account).get("sid").getAsString(), "content", content));
    return reply(1200, OK, new JsonObject());
  }

  /** Temporary upload credentials, good for half an hour. */
  private JsonObject uploadKey(Map<String, String> in, JsonObject account) {
    byte[] bytes = new byte[16];
    JsonObject credentials = new JsonObject();
    for (String key : List.of("tmpSecretId", "tmpSecretKey", "sessionToken")) {
      random.nextBytes(bytes);
      credentials.addProperty(key, hex(bytes));
    }
    uploadTokens.add(credentials.get("sessionToken").getAsString());
    long now = System.currentTimeMillis() / 1000;
    JsonObject data = new JsonObject();
    data.add("credentials", credentials);
    data.addProperty("startTime", now);
    data.addProperty("expiredTime", now + 1800);
    return reply(1200, OK, data);
  }

  /** The student's record of how far they watched the course's video. */
  private JsonObject courseItemPreview(Map<String, String> in, JsonObject account) {
    if (find("courses", "id", in.get("course_item_id")) == null) {
      return reply(1404, "课程不存在", null);
    }
    return reply(1200, OK, watchRecord(account, in.get("course_item_id")).deepCopy());
  }

  /** Keeps the position reached; a video once finished stays finished. */
  private JsonObject updateStudentSchedule(Map<String, String> in, JsonObject account) {
    if (find("courses", "id", in.get("course_item_id")) == null) {
      return reply(1404, "课程不存在", null);
    }
    JsonObject record = watchRecord(account, in.get("course_item_id"));
    record.addProperty("watch_time", Math.max(0, number(in.get("watch_time"), 0)));
    record.addProperty("is_finish", Math.max(record.get("is_finish").getAsInt(), number(in.get("is_finish"), 0)));
    return reply(1200, OK, new JsonObject());
  }

  /** Keeps the student's recorded answer for the section, which must be an uploaded file. */
  private JsonObject addSmallTeacher(Map<String, String> in, JsonObject account) {
    String attachment = in.getOrDefault("attachment", "");
    String prefix = url() + "cos/";
    Path file = uploads.resolve(attachment.startsWith(prefix) ? attachment.substring(prefix.length()) : "").normalize();
    if (!attachment.startsWith(prefix) || !file.startsWith(uploads) || !Files.isRegularFile(file)) {
      return reply(1001, "录音文件不存在", null);
    }
    if (in.getOrDefault("student_module_id", "").isEmpty() || number(in.get("time"), 0) <= 0) {
      return reply(1002, "参数错误", null);
    }
    JsonObject entry = new JsonObject();
    entry.add("sid", student(account).get("sid"));
    for (String key : List.of("student_module_id", "attachment", "time")) {
      entry.addProperty(key, in.get(key));
    }
    state.getAsJsonArray("small_teachers").add(entry);
    return reply(1200, OK, new JsonObject());
  }

  /**
   * Marks an answer to a video's question against the question's right option; a right answer
   * earns the question's shells the first time only.
   */
  private JsonObject addVideoModuleInteractive(Map<String, String> in, JsonObject account) {
    JsonObject question = null;
    for (Map.Entry<String, JsonElement> content : state.getAsJsonObject("module_contents").entrySet()) {
      JsonElement questions = content.getValue().getAsJsonObject().get("question_list");
      for (JsonElement item : questions == null ? new JsonArray() : questions.getAsJsonArray()) {
        if (item.isJsonObject() && item.getAsJsonObject().get("id").getAsString().equals(in.get("question_id"))) {
          question = item.getAsJsonObject();
        }
      }
    }
    if (question == null) {
      return reply(1404, "题目不存在", null);
    }
    String moduleId = in.getOrDefault("student_module_id", "");
    if (moduleId.isEmpty() || number(in.get("answer"), -1) < 0) {
      return reply(1002, "参数错误", null);
    }
    String sid = student(account).get("sid").getAsString();
    boolean right = number(in.get("answer"), -1) == question.get("answer").getAsInt();
    boolean earned = false;
    for (JsonElement item : state.getAsJsonArray("video_answers")) {
      JsonObject answer = item.getAsJsonObject();
      earned |= answer.get("sid").getAsString().equals(sid) && answer.get("student_module_id").getAsString().equals(moduleId)
          && answer.get("question_id").getAsString().equals(in.get("question_id")) && answer.get("is_right").getAsInt() == 1;
    }
    JsonObject result = new JsonObject();
    result.addProperty("is_right", right ? 1 : 0);
    int shell = question.has("shell") ? question.get("shell").getAsInt() : 0;
    result.addProperty("shell", right && !earned ? shell : 0);
    JsonObject answer = result.deepCopy();
    answer.addProperty("sid", sid);
    answer.addProperty("student_module_id", moduleId);
    answer.addProperty("question_id", in.get("question_id"));
    answer.addProperty("answer", in.get("answer"));
    state.getAsJsonArray("video_answers").add(answer);
    return reply(1200, OK, result);
  }

  /** A copy of one of the state's lists, such as "small_teachers". */
  public synchronized JsonArray list(String name) {
    return state.getAsJsonArray(name).deepCopy();
  }

  private JsonObject watchRecord(JsonObject account, String courseItemId) {
    String sid = student(account).get("sid").getAsString();
    JsonArray records = state.getAsJsonArray("video_watch");
    for (JsonElement item : records) {
      JsonObject record = item.getAsJsonObject();
      if (record.get("sid").getAsString().equals(sid) && record.get("course_item_id").getAsString().equals(courseItemId)) {
        return record;
      }
    }
    JsonObject record = new JsonObject();
    record.addProperty("sid", sid);
    record.addProperty("course_item_id", courseItemId);
    record.addProperty("watch_time", 0);
    record.addProperty("is_finish", 0);
    records.add(record);
    return record;
  }

  /**
   * The object store and the web pages: a PUT under /cos/ with an issued upload token keeps the
   * file, a GET serves it back; /h5/study-report?id= and /h5/delete-account are pages.
   */
  private void page(HttpExchange exchange, String path) throws IOException {
    byte[] body = exchange.getRequestBody().readAllBytes();
    java.nio.file.Path file = uploads.resolve(path.substring("/cos/".length()).replace("..", "")).normalize();
    String method = exchange.getRequestMethod();
    if (path.startsWith("/cos/") && method.equals("PUT")) {
      synchronized (this) {
        if (!uploadTokens.contains(exchange.getRequestHeaders().getFirst("x-cos-security-token"))) {
          send(exchange, 403, "text/plain", new byte[0]);
          return;
        }
      }
      Files.createDirectories(file.getParent());
      Files.write(file, body);
      send(exchange, 200, "text/plain", new byte[0]);
    } else if (path.startsWith("/cos/") && Files.isRegularFile(file)) {
      send(exchange, 200, "image/png", Files.readAllBytes(file));
    } else if (path.equals("/h5/delete-account")) {
      send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>注销账号</title></head><body>注销账号后，学习记录将被清除。</body></html>".getBytes(UTF_8));
    } else {
      JsonObject report;
      synchronized (this) {
        report = path.equals("/h5/study-report") ? find("study_reports", "id", fields(exchange.getRequestURI().getRawQuery()).get("id")) : null;
      }
      if (report == null) {
        send(exchange, 404, "text/plain", new byte[0]);
      } else {
        String title = report.get("title").getAsString();
        send(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body>" + title + "</body></html>").getBytes(UTF_8));
      }
    }
  }

  /** The courses of the classes that sid is in, by time; status "2" those finished, "1" the rest. */
  private List<JsonObject> courses(String sid, String status) {
    List<JsonObject> courses = new ArrayList<>();
    for (JsonElement course : state.getAsJsonArray("courses")) {
      JsonObject klass = find("classes", "id", course.getAsJsonObject().get("class_id").getAsString());
      boolean finished = course.getAsJsonObject().get("is_finish").getAsString().equals("1");
      if (klass != null && klass.getAsJsonArray("student_ids").contains(gson.toJsonTree(sid))
          && finished == "2".equals(status)) {
        courses.add(course.getAsJsonObject());
      }
    }
    courses.sort(Comparator.comparing((JsonObject c) -> c.get("course_item_time").getAsString()));
    return courses;
  }

  /** The student's homework, only those handed in if handedIn. */
  private List<JsonObject> homeworks(String sid, boolean handedIn) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement homework : mine("homework", sid)) {
      if (!handedIn || !homework.getAsJsonObject().get("homework_reply_id").getAsString().isEmpty()) {
        list.add(homework.getAsJsonObject());
      }
    }
    return list;
  }

  /** The items of the state's list that belong to student sid. */
  private JsonArray mine(String list, String sid) {
    JsonArray items = new JsonArray();
    for (JsonElement item : state.getAsJsonArray(list)) {
      if (item.getAsJsonObject().get("sid").getAsString().equals(sid)) {
        items.add(item.deepCopy());
      }
    }
    return items;
  }

  /** The page that page_index and page_count ask for: a bare list, or {total, list} with total. */
  private static JsonElement paged(JsonArray all, Map<String, String> in, boolean withTotal) {
    int count = Math.max(number(in.get("page_count"), 10), 0);
    int from = Math.max(number(in.get("page_index"), 1) - 1, 0) * count;
    JsonArray page = new JsonArray();
    for (int i = from; i < Math.min(from + count, all.size()); i++) {
      page.add(all.get(i).deepCopy());
    }
    if (!withTotal) {
      return page;
    }
    JsonObject data = new JsonObject();
    data.addProperty("total", all.size());
    data.add("list", page);
    return data;
  }

  private static JsonObject reply(int code, String msg, JsonElement data) {
    JsonObject reply = new JsonObject();
    reply.addProperty("code", code);
    reply.addProperty("msg", msg);
    if (data != null) {
      reply.add("data", data);
    }
    return reply;
  }

  /** The first item of the state's list whose key holds value, or null. */
  private JsonObject find(String list, String key, String value) {
    for (JsonElement item : state.getAsJsonArray(list)) {
      JsonElement field = item.getAsJsonObject().get(key);
      if (field != null && field.getAsString().equals(value)) {
        return item.getAsJsonObject();
      }
    }
    return null;
  }

  /** The account's current student: its first. */
  private static JsonObject student(JsonObject account) {
    return account.getAsJsonArray("students").get(0).getAsJsonObject();
  }

  private static boolean isDeleted(JsonObject work) {
    return work.has("deleted") && work.get("deleted").getAsBoolean();
  }

  private static int number(String text, int fallback) {
    try {
      return text == null ? fallback : Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  /** Fields of a form body or query string, decoded; a repeated name keeps its last value. */
  private static Map<String, String> fields(String encoded) {
    Map<String, String> fields = new LinkedHashMap<>();
    if (encoded == null) {
      return fields;
    }
    for (String pair : encoded.split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int eq = pair.indexOf('=');
      String name = eq < 0 ? pair : pair.substring(0, eq);
      fields.put(URLDecoder.decode(name, UTF_8),
          eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
    }
    return fields;
  }

  /**
   * A JSON object's top-level fields as the app signs them: strings raw, numbers as written,
   * nested values as compact JSON.
   */
  private Map<String, String> jsonFields(String json) {
    Map<String, String> fields = new LinkedHashMap<>();
    JsonElement parsed;
    try {
      parsed = JsonParser.parseString(json);
    } catch (RuntimeException e) {
      throw new IllegalArgumentException("body is not JSON");
    }
    if (parsed.isJsonObject()) {
      for (Map.Entry<String, JsonElement> field : parsed.getAsJsonObject().entrySet()) {
        JsonElement value = field.getValue();
        fields.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : gson.toJson(value));
      }
    }
    return fields;
  }

  /**
   * EncryptUtil.encryptParams upper-cased: keys sorted ignoring case, joined as k=v&k=v, MD5 as
   * lowercase hex, hashed again as hex signType more times.
   */
  static String sign(Map<String, String> params, int signType) {
    String[] keys = params.keySet().toArray(new String[0]);
    Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
    StringBuilder text = new StringBuilder();
    for (String key : keys) {
      text.append(text.length() == 0 ? "" : "&").append(key).append('=').append(params.get(key));
    }
    String hex = md5(text.toString());
    for (int i = 0; i < signType; i++) {
      hex = md5(hex);
    }
    return hex.toUpperCase();
  }

  private static String md5(String text) {
    try {
      return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String hex(byte[] bytes) {
    StringBuilder hex = new StringBuilder();
    for (byte b : bytes) {
      hex.append(String.format("%02x", b & 0xff));
    }
    return hex.toString();
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body)
      throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    if (body.length > 0) {
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    }
  }

  /** The folder that /files/ serves and stores into; tests put downloads there. */
  public Path files() {
    return files;
  }

  /**
   * Downloads and uploads: GET /files/NAME sends the file, PUT or POST /files/NAME stores the body
   * and answers {"url"}. The network check's lookups: GET /d?dn=HOST resolves HOST as an HTTP-DNS
   * service does ("" when unknown), GET /ip/ links to /ip/info.com, which shows the caller's
   * address between "<br>"s.
   */
  private void probe(HttpExchange exchange, String path, String method) throws IOException {
    String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
    if (path.equals("/d")) {
      String host = fields(exchange.getRequestURI().getRawQuery()).get("dn");
      StringBuilder ips = new StringBuilder();
      try {
        for (InetAddress address : InetAddress.getAllByName(host)) {
          ips.append(ips.length() == 0 ? "" : ";").append(address.getHostAddress());
        }
      } catch (IOException | RuntimeException e) {
        ips.setLength(0);
      }
      send(exchange, 200, "text/plain", ips.toString().getBytes(UTF_8));
    } else if (path.equals("/ip/")) {
      String page = "<script src=\"" + url() + "ip/info.com\"></script>";
      send(exchange, 200, "text/html", page.getBytes(UTF_8));
    } else if (path.equals("/ip/info.com")) {
      String page = "您的IP地址信息<br>IP: " + caller + "<br>DNS: " + caller + "<br>";
      send(exchange, 200, "text/html; charset=gb2312", page.getBytes("GB2312"));
    } else if (!path.startsWith("/files/")) {
      send(exchange, 404, "text/plain", new byte[0]);
    } else {
      String name = URLDecoder.decode(path.substring("/files/".length()), UTF_8);
      Path file = files.resolve(name).normalize();
      if (!file.startsWith(files) || file.equals(files)) {
        send(exchange, 403, "text/plain", new byte[0]);
      } else if (method.equals("GET")) {
        // Else one of the files that ship beside the data file (a release's apk and course archive).
        Path shipped = Paths.get(dataPath).resolveSibling("files").resolve(files.relativize(file));
        file = Files.isRegularFile(file) ? file : shipped;
        if (Files.isRegularFile(file)) {
          send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
        } else {
          send(exchange, 404, "text/plain", new byte[0]);
        }
      } else if (method.equals("PUT") || method.equals("POST")) {
        Files.createDirectories(file.getParent());
        Files.write(file, exchange.getRequestBody().readAllBytes());
        JsonObject stored = new JsonObject();
        stored.addProperty("url", url() + "files/" + name);
        send(exchange, 200, "application/json", gson.toJson(stored).getBytes(UTF_8));
      } else {
        send(exchange, 405, "text/plain", new byte[0]);
      }
    }
  }

  /** An 8x8 PNG of one colour, the low 24 bits of rgb. */
  static byte[] png(int rgb) throws IOException {
    ByteArrayOutputStream pixels = new ByteArrayOutputStream();
    try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
      for (int y = 0; y < 8; y++) {
        deflate.write(0); // filter type: none
        for (int x = 0; x < 8; x++) {
          deflate.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
    // 8x8, 8 bits a sample, colour type 2 (RGB), default compression, filter and no interlace.
    chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[] {8, 2, 0, 0, 0})
        .array());
    chunk(png, "IDAT", pixels.toByteArray());
    chunk(png, "IEND", new byte[0]);
    return png.toByteArray();
  }

  private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
    CRC32 crc = new CRC32();
    crc.update(type.getBytes(UTF_8));
    crc.update(data);
    png.write(ByteBuffer.allocate(4).putInt(data.length).array());
    png.write(type.getBytes(UTF_8));
    png.write(data);
    png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
  }
}
