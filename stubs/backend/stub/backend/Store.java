// Stand-in for the app's backend server: the data read from data.json and everything users create during the run.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    // ---------- data file ----------
    public static class Data {
        Map<String, Integer> rules = new HashMap<>();
        AppVersion appVersion;
        List<JsonObject> provinces = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<JsonObject> banners = new ArrayList<>();
        List<JsonObject> tiles = new ArrayList<>();
        List<Option> paperTypes = new ArrayList<>();
        List<Option> hotOptions = new ArrayList<>();
        List<Option> orderOptions = new ArrayList<>();
        List<ExamType> examTypes = new ArrayList<>();
        List<Point> points = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Paper> papers = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<Discover> discover = new ArrayList<>();
        List<JsonObject> channels = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<JsonObject> vipPlans = new ArrayList<>();
        List<JsonObject> photoPacks = new ArrayList<>();
        List<KeFu> kefu = new ArrayList<>();
        List<Ask> asks = new ArrayList<>();
    }

    public static class AppVersion { int code; Integer lastedForeCode; int type; String name, details, file; }
    public static class Category { int cid; String name; boolean hometype; List<Subject> subjects = new ArrayList<>(); }
    public static class Subject { int sid; String sname; List<Course> children = new ArrayList<>(); }
    public static class Course { int tid; String tname; }
    public static class Option { int id; String Name; int isxuanzhong; }
    public static class ExamType { int id; String name; int sort; int itemtype; }
    public static class Point { int id; int pid; String loname; int cid; int sid; int tid; }
    public static class Question {
        int stid, tid, itemtype; String options, optionsNum; float point; List<Integer> loid = new ArrayList<>();
        String title, content, answer, analyses, WYanalyses = "", material = "";
    }
    public static class Section { int btid; String bTitle; List<Integer> stids = new ArrayList<>(); }
    public static class Paper {
        int pid; String papername; int cid, sid, tid, ptype, isvip, Plevel, testtime, readcount;
        Integer daysAgo; String analyse = "", paperDes = "";
        List<Section> sections = new ArrayList<>();
        /** 1 fast practice, 2 knowledge-point practice; 0 for the papers of the data file. */
        transient int practiceKind;
        transient long owner;
    }
    public static class News { int id, cid; String ATitle, ShortIntro, CreateTime, Content; }
    public static class Discover { int id, type, news; String title, desc, img, page; }
    public static class KeFu { int type; String page; }
    public static class Message { int msgid, type; String title, des, msg, time; }
    public static class Ask { String id, title, addDate, context; List<String> answers = new ArrayList<>(); }

    // ---------- run-time state ----------
    public static class User {
        public long userid;
        public String username, pass, nichen, token = "";
        public int ismember, isExamMember, isTGUser;
        public long exam_time, ask_time;
        public int areaId; public String areaName = "";
        public int subjectTid;
        public String recommender = "";
        public float yjmoney, txmoney;
        public String realname = "", alipayuser = "";
        public int photoCredits;
        /** applicant kind shown in the settings: 自由00, 既往考生01 or 本次考生02 */
        public String bkName = "自由00";
    }

    public static class Record {
        public int recid; public long userid; public String iden; public int pid;
        /** history type: 0 normal paper, 3 daily, 1 fast practice, 2 knowledge-point practice */
        public int type;
        public long start; public boolean submitted; public long submitTime;
        public Map<Integer, String> answers = new HashMap<>();
        public Map<Integer, Integer> results = new HashMap<>();
        public float score;
    }

    public static class Item { public int id; public long userid; public int stid; public long time; public String answer = ""; }
    public static class AskItem { public int id; public long userid; public String askid; public long time; }
    public static class MoneyLog { public long userid; public String username; public float money; public long time; public String msg1 = "", msg2 = "", msg3 = ""; public boolean withdrawal; }

    public final Data data;
    public final Map<Integer, Question> questions = new LinkedHashMap<>();
    public final Map<Integer, Paper> papers = new LinkedHashMap<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> thirdIds = new HashMap<>();
    /** key "reg:mobile" or "reset:mobile" -> {code, time} */
    public final Map<String, String[]> smsCodes = new HashMap<>();
    /** one-time password reset keys: key -> userid */
    public final Map<String, Long> resetKeys = new HashMap<>();
    public final Map<Integer, Record> records = new LinkedHashMap<>();
    public final List<Item> favourites = new ArrayList<>();
    public final List<Item> wrongs = new ArrayList<>();
    public final List<AskItem> askFavourites = new ArrayList<>();
    public final List<MoneyLog> moneyLogs = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final List<Map<String, String>> orders = new ArrayList<>();
    public final List<byte[]> crashLogs = new ArrayList<>();
    /** user key -> pool key -> stids already drawn for practice */
    public final Map<String, Map<String, Set<Integer>>> drawn = new HashMap<>();
    /** user key -> day -> count or ids */
    public final Map<String, List<Long>> practiceTimes = new HashMap<>();
    public final Map<String, Set<String>> answerViews = new HashMap<>();
    public final Map<String, Integer> photoUses = new HashMap<>();
    /** user key -> read / deleted message ids */
    public final Map<String, Set<Integer>> readMsgs = new HashMap<>();
    public final Map<String, Set<Integer>> deletedMsgs = new HashMap<>();

    /** Every line the server logs (SMS codes among them), for tests to read. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    private int nextRecId = 1;
    private int nextItemId = 1;
    private int nextPaperId = 90001;

    public Store(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, Data.class);
        }
        for (Question q : data.questions) questions.put(q.stid, q);
        for (Paper p : data.papers) papers.put(p.pid, p);
    }

    public void log(String line) {
        System.out.println(line);
        log.add(line);
    }

    public int rule(String name, int def) {
        Integer v = data.rules.get(name);
        return v == null ? def : v;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String newSmsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    User newUser(String mobile, String pass) {
        User u = new User();
        u.userid = nextUserId++;
        u.username = mobile;
        u.pass = pass;
        u.nichen = mobile.length() > 4 ? "用户" + mobile.substring(mobile.length() - 4) : mobile;
        users.put(u.userid, u);
        return u;
    }

    User userByName(String username) {
        for (User u : users.values()) if (u.username.equals(username)) return u;
        return null;
    }

    Record newRecord(long userid, String iden, int pid, int type) {
        Record r = new Record();
        r.recid = nextRecId++;
        r.userid = userid; r.iden = iden; r.pid = pid; r.type = type;
        r.start = System.currentTimeMillis();
        records.put(r.recid, r);
        return r;
    }

    int nextItemId() { return nextItemId++; }

    Paper newPracticePaper(String name, int kind, long owner, List<Integer> stids, int cid, int sid, int tid) {
        Paper p = new Paper();
        p.pid = nextPaperId++;
        p.papername = name;
        p.practiceKind = kind;
        p.owner = owner;
        p.cid = cid; p.sid = sid; p.tid = tid;
        p.ptype = 0; p.Plevel = 1; p.testtime = stids.size() * 2;
        Section s = new Section();
        s.btid = 1; s.bTitle = name; s.stids = new ArrayList<>(stids);
        p.sections.add(s);
        papers.put(p.pid, p);
        return p;
    }

    List<Integer> stidsOf(Paper p) {
        List<Integer> l = new ArrayList<>();
        for (Section s : p.sections) l.addAll(s.stids);
        return l;
    }

    Set<Integer> setOf(Map<String, Set<Integer>> m, String key) {
        return m.computeIfAbsent(key, k -> new HashSet<>());
    }
}
