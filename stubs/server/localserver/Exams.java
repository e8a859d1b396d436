/*
 * Stands in for the question-bank side of the app's backend (the exam/ and user/Com_* paths under
 * NativeClass.get(ctx, 7)): exam classes, papers, practice, scoring and history. Part of LocalServer.
 */
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import localserver.LocalServer.Account;
import localserver.LocalServer.Params;

import static localserver.LocalServer.PAGE_SIZE;
import static localserver.LocalServer.fail;
import static localserver.LocalServer.list;
import static localserver.LocalServer.obj;
import static localserver.LocalServer.ok;

/**
 * Answers the question-bank routes from memory: the constructor loads questions, papers and exam
 * points from server.data and registers one handler per path. A paper is started by sign, which
 * creates or resumes a Record; submit scores that Record; scoreBoard, analyses and history read it
 * back. Practice sets made by selectPractice are stored among the papers, so the same sign and
 * submit path serves them. Wrong, practised and collected questions are kept per userid and feed
 * later practice picks.
 */
final class Exams {

    /** Record kinds, as history's type: paper, fast practice (and wrong-question redo), exam points, daily. */
    private static final int PAPER = 0, FAST = 1, POINT = 2, DAILY = 3;

    /** One answering of a paper or practice set by a user. */
    private static final class Record {
        /**
         * recid is unique within this object, taken from nextRecid; kind is one of PAPER, FAST,
         * POINT or DAILY, copied from kindOf of the paper when the record is made.
         */
        int recid, userid, kind;
        String pid, name;
        /**
         * start is the creation time in epoch milliseconds; usetime is stored as the client sends
         * it on submit.
         */
        long start, usetime;
        boolean submitted;
        /**
         * Both are set only by submit: answered counts every non-empty answer, essays included,
         * while score counts objective questions only.
         */
        int score, answered;
        Map<String, String> mine = new HashMap<>();     // stid -> the user's answer
        Map<String, Boolean> right = new HashMap<>();   // stid -> answered right
    }

    private final LocalServer server;
    private final JSONObject data;
    /**
     * The LinkedHashMap keeps load order, which is the order pool lists questions and therefore
     * the order selectPractice picks them.
     */
    private final Map<String, JSONObject> items = new LinkedHashMap<>();   // stid -> question
    /**
     * Holds the papers from data plus every practice set added at run time; isSet tells them
     * apart.
     */
    private final Map<String, JSONObject> papers = new LinkedHashMap<>();  // pid -> paper or practice set
    private final Map<Integer, JSONObject> points = new LinkedHashMap<>(); // exam points (a tree by pid)
    /**
     * Kept in creation order: latest takes the last match as the newest, history reverses the
     * list, and only the delete route removes entries.
     */
    private final List<Record> records = new ArrayList<>();
    private final Map<Integer, Set<String>> practised = new HashMap<>();   // userid -> stids done in practice
    private final Map<Integer, Set<String>> wrong = new HashMap<>();       // userid -> stids last answered wrong
    /**
     * userid -> stids the user collected, toggled by the MySavaItemsAdd route and shown as
     * isCollect in questions().
     */
    private final Map<Integer, Set<String>> collected = new HashMap<>();
    /**
     * userid -> viewed exams, newest first; index moves a re-viewed exam to the front with a fresh
     * id.
     */
    private final Map<Integer, List<JSONObject>> interested = new HashMap<>();
    /**
     * Rate-limit log for search: key iden|userid|sourcetype -> times of that key's searches within
     * the last minute.
     */
    private final Map<String, List<Long>> searches = new HashMap<>();
    /**
     * In-memory counters for record ids, practice-set pids and interest-entry ids; each only ever
     * increases.
     */
    private int nextRecid = 4001, nextSetPid = 900001, nextInterestedId = 1;

    /**
     * Questions load before papers and all maps are filled before routes() registers the handlers
     * that read them.
     */
    Exams(LocalServer server) {
        this.server = server;
        data = server.data;
        for (JSONObject i : list(data, "items")) items.put(i.getString("stid"), i);
        for (JSONObject p : list(data, "examPapers")) {
            // dayOffset counts days from the start of today, e.g. -2 gives the date two days ago;
            // that yyyy-MM-dd date is stored and replaces {date} in the name, and sign later
            // refuses dates before today to non-members.
            if (p.containsKey("dayOffset")) { // daily papers: dated relative to today
                String date = LocalServer.format("yyyy-MM-dd", LocalServer.startOfToday() + p.getIntValue("dayOffset") * LocalServer.DAY);
                p.put("date", date);
                p.put("papername", p.getString("papername").replace("{date}", date));
            }
            papers.put(p.getString("pid"), p);
        }
        for (JSONObject p : list(data, "points")) points.put(p.getIntValue("id"), p);
        routes();
    }

    /**
     * Several paths share one handler: the paper, daily and practice variants of sign, submit,
     * scoreBoard and analyses differ only in their path.
     */
    private void routes() {
        server.on("exam/t_getclass.ashx", this::classes);
        server.on("exam/t_examindex.ashx", this::index);
        // Without a known user the list is empty rather than an error.
        server.on("user/Com_MyInterestedList.ashx", p -> {
            Account a = user(p);
            return ok(obj("MyList", a == null ? new ArrayList<>() : interested(a)));
        });
        server.on("user/Com_MyInteresteddelete.ashx", p -> {
            Account a = user(p);
            if (a == null) return fail("301", "请先登录");
            // Removes entries whose id equals the id parameter; an unknown id changes nothing and
            // still reports success.
            interested(a).removeIf(e -> e.getIntValue("id") == p.i("id"));
            return ok("删除成功");
        });
        server.on("exam/t_exam_paper_search.ashx", this::search);

        server.on("exam/t_getPaperType.ashx", this::paperTypes);
        server.on("exam/t_getPaperListTemp.ashx", this::paperList);
        server.on("exam/t_getPaperView.ashx", this::paperView);
        server.on("exam/t_getDayPaperView.ashx", this::paperView);
        server.on("exam/t_PaperTest_Sign.ashx", this::sign);
        server.on("exam/t_ItemTestDay_Sign.ashx", this::sign);
        server.on("exam/t_ItemTestView_Sign.ashx", this::sign);
        server.on("exam/t_ItemDetailView.ashx", p -> {
            JSONObject item = items.get(p.s("stid"));
            return item == null ? fail("309", "试题不存在") : ok(obj("title", item.getString("material")));
        });
        server.on("exam/t_exam_MySavaItemsAdd.ashx", p -> {
            Account a = user(p);
            if (a == null) return fail("301", "请先登录");
            Set<String> mine = collected.computeIfAbsent(a.userid, k -> new HashSet<>());
            // Toggles: a stid that was collected is removed and answers 已取消收藏; otherwise it is
            // added and answers 收藏成功.
            return ok(mine.remove(p.s("stid")) ? "已取消收藏" : mine.add(p.s("stid")) ? "收藏成功" : "");
        });

        server.on("exam/t_TheirPapers.ashx", this::submit);
        server.on("exam/t_ItemTestSubmit.ashx", this::submit);
        server.on("exam/t_ItemTestDaySubmit.ashx", this::submit);
        server.on("exam/t_exam_result.ashx", this::scoreBoard);
        server.on("exam/t_ItemResult.ashx", this::scoreBoard);
        server.on("exam/t_ItemResultDay.ashx", this::scoreBoard);
        server.on("exam/t_exam_jiexilimits.ashx", this::analysesAllowed);
        server.on("exam/t_ItemResultDayJXlimits.ashx", this::analysesAllowed);
        server.on("exam/t_exam_jiexi.ashx", this::analyses);
        server.on("exam/t_ItemResultJX.ashx", this::analyses);
        server.on("exam/t_ItemResultDayJX.ashx", this::analyses);
        server.on("exam/t_exam_jilu.ashx", this::history);
        server.on("exam/t_exam_jilu_delete.ashx", p -> {
            Account a = user(p);
            if (a == null) return fail("301", "请先登录");
            // recid may list several ids, e.g. "4001,4003", compared as text; only this user's
            // records are removed.
            List<String> ids = Arrays.asList(p.s("recid").split(","));
            records.removeIf(r -> r.userid == a.userid && ids.contains(String.valueOf(r.recid)));
            return ok("删除成功");
        });

        server.on("exam/t_getFastItemSelect.ashx", p -> ok(obj("examType", data.getJSONArray("fastTypes"))));
        server.on("exam/t_ItemSelect.ashx", this::selectPractice);
        server.on("exam/t_ItemSelect_ChongZhi.ashx", p -> {
            Account a = user(p);
            if (a == null) return fail("301", "请先登录");
            // Drops every question of the sid/tid/loid scope, of all item types, from the
            // practised set, so selectPractice can offer them again instead of answering 335.
            practisedBy(a).removeAll(pool(p.i("sid"), p.i("tid"), p.i("loid"), -1));
            return ok("练习记录已重置");
        });
        // Both exam-point routes share points(); the flag picks top-level points or the points
        // below pointId.
        server.on("exam/t_ExamLore.ashx", p -> points(p, true));
        server.on("exam/t_ExamLore2.ashx", p -> points(p, false));
    }

    // ---- helpers

    /** The exam side names the user by userid (or Userid) and username. */
    private Account user(Params p) {
        // The user is found by the userid number (read from userid or Userid); when that gives no
        // account and username is non-empty, by username; null when neither matches.
        Account a = server.accounts.get(p.i("userid", "Userid"));
        if (a == null && !p.s("username").isEmpty()) a = server.account(p.s("username"));
        return a;
    }

    /**
     * A filter of 0 or less matches anything, and objects lacking a cid key pass the cid filter;
     * so inScope(x, 0, 5, 0) is true for every x with sid 5.
     */
    private static boolean inScope(JSONObject x, int cid, int sid, int tid) {
        return (cid <= 0 || !x.containsKey("cid") || x.getIntValue("cid") == cid)
                && (sid <= 0 || x.getIntValue("sid") == sid) && (tid <= 0 || x.getIntValue("tid") == tid);
    }

    /**
     * A paper counts as a practice set exactly when it has a userid key, which selectPractice puts
     * on each set it makes.
     */
    private boolean isSet(JSONObject paper) {
        return paper.containsKey("userid");
    }

    /**
     * Practice sets keep the FAST or POINT kind stored at creation; other papers are DAILY when
     * ptype is 8, else PAPER.
     */
    private int kindOf(JSONObject paper) {
        return isSet(paper) ? paper.getIntValue("kind") : paper.getIntValue("ptype") == 8 ? DAILY : PAPER;
    }

    /**
     * Practice sets are left out, so paper lists, paper search and the exam home count only papers
     * from data.
     */
    private List<JSONObject> examPapers(int cid, int sid, int tid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : papers.values()) if (!isSet(p) && inScope(p, cid, sid, tid)) out.add(p);
        return out;
    }

    private List<JSONObject> classes() {
        return list(data, "classes");
    }

    /**
     * These three create the user's collection on first use and return the stored one, so callers'
     * changes persist.
     */
    private Set<String> practisedBy(Account a) {
        return practised.computeIfAbsent(a.userid, k -> new HashSet<>());
    }

    private Set<String> wrongOf(Account a) {
        return wrong.computeIfAbsent(a.userid, k -> new HashSet<>());
    }

    private List<JSONObject> interested(Account a) {
        return interested.computeIfAbsent(a.userid, k -> new ArrayList<>());
    }

    private Record record(Params p, Account a) {
        // Matches the recid parameter as exact text and requires the record to belong to a; with
        // no user it gives null, so wherever it returns a record, a is non-null.
        for (Record r : records) if (String.valueOf(r.recid).equals(p.s("recid")) && a != null && r.userid == a.userid) return r;
        return null;
    }

    private Record latest(Account a, String pid, boolean onlyUnsubmitted) {
        // Scans the whole list and keeps the last match, the newest since records are appended;
        // with onlyUnsubmitted, submitted records are skipped, giving the newest open record.
        Record found = null;
        for (Record r : records) {
            if (a != null && r.userid == a.userid && r.pid.equals(pid) && !(onlyUnsubmitted && r.submitted)) found = r;
        }
        return found;
    }

    // ---- classes, exam home, interested exams, search

    private static JSONObject bigClass(int cid, int sid, int tid, String name, String logo, int children) {
        // One row of the class tree; children is a count at level 1 and a 0/1 flag at level 2.
        return obj("cid", cid, "sid", sid, "tid", tid, "Name", name, "clogo", logo, "children", children);
    }

    /** cid 0: level 1; cid and sid 0: level 2 of cid (children 1 = has level 3); cid and sid: level 3. */
    private JSONObject classes(Params p) {
        // E.g. cid 0 gives one row per top class with children = its number of level-2 classes;
        // cid 3, sid 0 gives the level-2 classes of 3 with children 1 where level 3 exists; cid 3,
        // sid 7 gives the level-3 classes of sid 7. An unknown cid or sid gives an empty Class
        // list.
        int cid = p.i("cid"), sid = p.i("sid");
        JSONArray out = new JSONArray();
        for (JSONObject c : classes()) {
            List<JSONObject> seconds = list(c, "children");
            if (cid == 0) {
                out.add(bigClass(c.getIntValue("cid"), 0, 0, c.getString("Name"), c.getString("clogo"), seconds.size()));
            } else if (c.getIntValue("cid") == cid) {
                for (JSONObject s : seconds) {
                    List<JSONObject> thirds = list(s, "children");
                    if (sid == 0) {
                        out.add(bigClass(cid, s.getIntValue("sid"), 0, s.getString("Name"), "", thirds.isEmpty() ? 0 : 1));
                    } else if (s.getIntValue("sid") == sid) {
                        for (JSONObject t : thirds) out.add(bigClass(cid, sid, t.getIntValue("tid"), t.getString("Name"), "", 0));
                    }
                }
            }
        }
        return ok(obj("Class", out));
    }

    /** {level-2 name, level-3 name} of the exam (sid, tid). */
    private String[] examNames(int sid, int tid) {
        // The first level-2 class with this sid wins across all top classes; a tid not under it
        // gives "" as the second name, and an unknown sid gives two empty names.
        for (JSONObject c : classes()) {
            for (JSONObject s : list(c, "children")) {
                if (s.getIntValue("sid") != sid) continue;
                for (JSONObject t : list(s, "children")) {
                    if (t.getIntValue("tid") == tid) return new String[]{s.getString("Name"), t.getString("Name")};
                }
                return new String[]{s.getString("Name"), ""};
            }
        }
        return new String[]{"", ""};
    }

    /** Exam home: paper count, the user's papers done, average, rank; viewing it adds the exam to the user's interests. */
    private JSONObject index(Params p) {
        int cid = p.i("cid"), sid = p.i("sid"), tid = p.i("tid");
        Account a = user(p);
        List<JSONObject> scoped = examPapers(cid, sid, tid);
        Set<String> pids = new HashSet<>();
        for (JSONObject paper : scoped) pids.add(paper.getString("pid"));
        // Per user, the sum and count of submitted records on the scoped papers, so repeated
        // submissions of one paper each count; done holds the distinct pids this user submitted.
        Map<Integer, double[]> sums = new HashMap<>(); // userid -> {score sum, count}
        Set<String> done = new HashSet<>();
        for (Record r : records) {
            if (!r.submitted || !pids.contains(r.pid)) continue;
            double[] s = sums.computeIfAbsent(r.userid, k -> new double[2]);
            s[0] += r.score;
            s[1]++;
            if (a != null && r.userid == a.userid) done.add(r.pid);
        }
        List<Map.Entry<Integer, double[]>> ranked = new ArrayList<>(sums.entrySet());
        // Sorted by descending average; a user without submissions, or no user, ranks after all,
        // e.g. averages 90 and 80 give the 80 user rank 2 and anyone else rank 3.
        ranked.sort(Comparator.comparingDouble(e -> -e.getValue()[0] / e.getValue()[1]));
        int rank = ranked.size() + 1;
        for (int i = 0; i < ranked.size(); i++) if (a != null && ranked.get(i).getKey() == a.userid) rank = i + 1;
        double[] mine = a == null ? null : sums.get(a.userid);
        String[] names = examNames(sid, tid);
        // Viewing moves this exam to the front of the user's interests: any entry with the same
        // cid/sid/tid is removed first, so each exam appears once.
        if (a != null) {
            List<JSONObject> mineList = interested(a);
            mineList.removeIf(e -> e.getIntValue("cid") == cid && e.getIntValue("sid") == sid && e.getIntValue("tid") == tid);
            mineList.add(0, obj("id", nextInterestedId++, "cid", cid, "sid", sid, "tid", tid, "sName", names[0],
                    "tName", names[1], "time", System.currentTimeMillis()));
        }
        // CName prefers the level-3 name. completeness is an integer percent, e.g. 3 of 8 papers
        // done gives 37; Avgs is the user's rounded average; oneHundred is the average of the
        // 100th ranked user, 0 with fewer than 100.
        return ok(obj("info", obj("cid", cid, "sid", sid, "tid", tid, "CName", names[1].isEmpty() ? names[0] : names[1],
                "vvid", sid + "_" + tid, "pcount", scoped.size(), "testcount", done.size(),
                "completeness", scoped.isEmpty() ? 0 : done.size() * 100 / scoped.size(),
                "Avgs", mine == null ? "0" : String.valueOf(Math.round(mine[0] / mine[1])), "sort", rank,
                "oneHundred", ranked.size() >= 100 ? Math.round(ranked.get(99).getValue()[0] / ranked.get(99).getValue()[1]) : 0,
                "model", data.getJSONArray("entries"))));
    }

    /** More than three searches a minute (per device and kind) are refused with 340. */
    private JSONObject search(Params p) {
        String keyword = p.s("keyword");
        String kind = p.s("sourcetype");
        // Timestamps older than 60 s are pruned and a refused search is not logged: searches at 0,
        // 10 and 20 s refuse one at 30 s but allow one at 61 s, when the first has aged out.
        List<Long> times = searches.computeIfAbsent(p.s("iden") + "|" + p.i("userid") + "|" + kind, k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        times.removeIf(t -> t < now - 60000);
        if (times.size() >= 3) return fail("340", "为减轻服务器负担，一分钟内搜索次数请不要超过三次");
        times.add(now);
        JSONArray hits = new JSONArray();
        if ("1".equals(kind)) { // exams (level 2)
            for (JSONObject c : classes()) {
                for (JSONObject s : list(c, "children")) {
                    StringBuilder text = new StringBuilder(c.getString("Name") + s.getString("Name"));
                    for (JSONObject t : list(s, "children")) text.append(t.getString("Name"));
                    // The keyword is matched against the top, level-2 and all level-3 names joined
                    // without separators, so a match may span two names and an empty keyword
                    // matches every level-2 class.
                    if (text.indexOf(keyword) >= 0) {
                        hits.add(obj("cid", c.getIntValue("cid"), "sid", s.getIntValue("sid"), "tid", 0,
                                "Sname", s.getString("Name"), "isThree", list(s, "children").isEmpty() ? 0 : 1));
                    }
                }
            }
        } else { // papers
            Account a = user(p);
            // Other kinds search data papers by name; the user, if any, only decides the isTest
            // and recid fields of each hit.
            for (JSONObject paper : examPapers(0, 0, 0)) if (paper.getString("papername").contains(keyword)) hits.add(row(paper, a));
        }
        return ok(obj("total_size", hits.size(), "plist", hits));
    }

    // ---- papers

    private String typeName(int ptype) {
        // Name of a paper type id, "" when unknown.
        for (JSONObject t : list(data, "paperTypes")) if (t.getIntValue("id") == ptype) return t.getString("Name");
        return "";
    }

    /** Filters of the exam room: 1 subjects (level 3 of cid/sid), 2 paper types, 3 hot, 4 sort. */
    private JSONObject paperTypes(Params p) {
        // Level-3 rows under the given cid and sid come first as type 1; then each row of
        // paperTypes, paperHot and paperSort follows as type 2, 3 and 4 in that order.
        int cid = p.i("cid"), sid = p.i("sid");
        JSONArray out = new JSONArray();
        for (JSONObject c : classes()) {
            if (c.getIntValue("cid") != cid) continue;
            for (JSONObject s : list(c, "children")) {
                if (s.getIntValue("sid") != sid) continue;
                for (JSONObject t : list(s, "children")) {
                    out.add(obj("id", t.getIntValue("tid"), "cid", String.valueOf(cid), "sid", String.valueOf(sid), "Name", t.getString("Name"), "type", 1));
                }
            }
        }
        String[] kinds = {"paperTypes", "paperHot", "paperSort"};
        for (int k = 0; k < kinds.length; k++) {
            for (JSONObject t : list(data, kinds[k])) out.add(obj("id", t.getIntValue("id"), "Name", t.getString("Name"), "type", k + 2));
        }
        return ok(obj("typelist", out));
    }

    private int testcount(JSONObject paper) {
        // The data's base count plus every submitted record of this pid by any user.
        int n = paper.getIntValue("testcount");
        for (Record r : records) if (r.pid.equals(paper.getString("pid")) && r.submitted) n++;
        return n;
    }

    /** A paper-list row; isTest/recid/recid_type name the user's latest record of it. */
    private JSONObject row(JSONObject paper, Account a) {
        // isTest is 1 when the user has any record of the paper, submitted or not; recid_type is
        // that record's kind.
        Record r = latest(a, paper.getString("pid"), false);
        return obj("pid", paper.getLongValue("pid"), "papername", paper.getString("papername"), "isvip", paper.getIntValue("isvip"),
                "Plevel", paper.getIntValue("Plevel"), "isTest", r == null ? 0 : 1, "recid", r == null ? 0 : r.recid,
                "recid_type", r == null ? 0 : r.kind);
    }

    /** Papers of the exam (cid, sid, tid) of type ptype; key 1 = hot only; order 1 = most practised, 2 = hardest. */
    private JSONObject paperList(Params p) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject paper : examPapers(p.i("cid"), p.i("sid"), p.i("tid"))) {
            // ptype 0 and key other than 1 don't filter. The sorts that follow are stable, so
            // papers with equal count or level keep data order.
            if (p.i("ptype") > 0 && paper.getIntValue("ptype") != p.i("ptype")) continue;
            if (p.i("key") == 1 && paper.getIntValue("hot") != 1) continue;
            hits.add(paper);
        }
        if (p.i("order") == 1) hits.sort(Comparator.comparingInt(x -> -testcount(x)));
        if (p.i("order") == 2) hits.sort(Comparator.comparingInt(x -> -x.getIntValue("Plevel")));
        Account a = user(p);
        JSONArray page = new JSONArray();
        // Pages count from 1; page 0 or less is page 1, page n starts at (n - 1) x PAGE_SIZE, and
        // a page past the end gives an empty plist.
        int from = (Math.max(1, p.i("page")) - 1) * PAGE_SIZE;
        for (int i = from; i < hits.size() && i < from + PAGE_SIZE; i++) page.add(row(hits.get(i), a));
        return ok(obj("plist", page));
    }

    private JSONObject paperView(Params p) {
        JSONObject paper = papers.get(p.s("pid"));
        // Practice sets can't be viewed here: they answer 309 as if missing.
        if (paper == null || isSet(paper)) return fail("309", "试卷不存在");
        return ok(obj("paper", obj("pid", paper.getString("pid"), "papername", paper.getString("papername"),
                "isvip", paper.getString("isvip"), "Plevel", paper.getString("Plevel"), "TotalPoint", paper.getString("TotalPoint"),
                "papertype", typeName(paper.getIntValue("ptype")), "testtime", paper.getString("testtime"), "analyse", analysed(paper) ? "1" : "0",
                "testcount", String.valueOf(testcount(paper)), "paperDes", paper.getString("paperDes"))));
    }

    /** Whether every question of the paper carries an analysis. */
    private boolean analysed(JSONObject paper) {
        // False at the first question whose analyses text is empty, so analyse is 1 only when none
        // is empty.
        for (Object o : paper.getJSONArray("items")) {
            if (items.get(o.toString()).getString("analyses").isEmpty()) return false;
        }
        return true;
    }

    /**
     * The paper's questions. Right answers and analyses go out only where the client shows them during
     * practice (practice sets): for essays there, to members only (the client asks first, 311).
     */
    private JSONArray questions(JSONObject paper, Account a, Record done) {
        boolean practice = isSet(paper);
        Set<String> mine = a == null ? new HashSet<>() : collected.getOrDefault(a.userid, new HashSet<>());
        JSONArray out = new JSONArray();
        int sort = 0;
        for (Object o : paper.getJSONArray("items")) {
            JSONObject item = items.get(o.toString());
            int type = item.getIntValue("itemtype");
            // btid is itemtype + 1 and bTitle the sections entry at index itemtype; sort numbers
            // questions from 1 in the paper's order.
            JSONObject q = obj("stid", item.getString("stid"), "pid", paper.getString("pid"), "btid", String.valueOf(type + 1),
                    "bTitle", data.getJSONArray("sections").getString(type), "sort", ++sort, "itemtype", type,
                    "options", item.getString("options"), "optionsNum", item.getString("optionsNum"),
                    "title", item.getString("title"), "content", item.getString("content"),
                    "type_gx", item.getIntValue("type_gx"), "isCollect", mine.contains(item.getString("stid")));
            // Answers and analyses are added whenever a record is given; otherwise on practice
            // sets for every non-essay question, and for essays (itemtype 3) on any paper only
            // when the user is a member.
            if (done != null || (practice || type == 3) && (type != 3 || a != null && a.isMember())) {
                q.put("answer", item.getString("answer"));
                q.put("analyses", item.getString("analyses"));
                q.put("WYanalyses", item.getString("WYanalyses"));
            }
            if (done != null) {
                // Unanswered questions get "", isDone 0 and isRight 0.
                String my = done.mine.getOrDefault(item.getString("stid"), "");
                q.put("userAnswerStr", my);
                q.put("isDone", my.isEmpty() ? 0 : 1);
                q.put("isRight", Boolean.TRUE.equals(done.right.get(item.getString("stid"))) ? 1 : 0);
            }
            out.add(q);
        }
        return out;
    }

    /**
     * Starts (or resumes an unsubmitted) record of a paper, daily paper or practice set and hands out
     * its questions. Non-members: VIP papers 304, more than freePapersPerHour new papers an hour 305,
     * past daily papers 328.
     */
    private JSONObject sign(Params p) {
        // Checks run in order: user 301, paper 309 (also another user's practice set), then the
        // non-member limits, which apply only when no open record of the paper exists.
        Account a = user(p);
        if (a == null) return fail("301", "请先登录");
        JSONObject paper = papers.get(p.s("pid"));
        if (paper == null || isSet(paper) && paper.getIntValue("userid") != a.userid) return fail("309", "试卷不存在");
        int kind = kindOf(paper);
        // An unsubmitted record of this paper is resumed, so reopening an open paper passes no
        // limit and makes no new record.
        Record r = latest(a, paper.getString("pid"), true);
        if (r == null && !a.isMember()) {
            if (paper.getIntValue("isvip") == 1) return fail("304", "该试卷为VIP专区试卷，开通题库会员即可练习");
            String date = paper.getString("date");
            // yyyy-MM-dd strings compare in date order, so any daily paper dated before today
            // answers 328.
            if (kind == DAILY && date != null && date.compareTo(LocalServer.format("yyyy-MM-dd", System.currentTimeMillis())) < 0) {
                return fail("328", "每日一练往期试卷为会员专享，开通题库会员即可练习");
            }
            int recent = 0;
            // Counts the user's PAPER records started in the last hour, submitted or not; e.g.
            // with freePapersPerHour 2, a third new paper within the hour answers 305. Daily
            // papers and practice sets are not limited by this count.
            for (Record x : records) {
                if (x.userid == a.userid && x.kind == PAPER && x.start > System.currentTimeMillis() - 3600 * 1000L) recent++;
            }
            if (kind == PAPER && recent >= data.getIntValue("freePapersPerHour")) {
                return fail("305", "抱歉！非会员1小时内最多只能免费练习" + data.getIntValue("freePapersPerHour") + "套试卷，开通题库会员将不受限制。");
            }
        }
        if (r == null) r = newRecord(a, paper);
        // No record is passed, so questions() decides from paper kind and membership which answers
        // go out.
        return ok(obj("recid", String.valueOf(r.recid), "stlist", questions(paper, a, null)));
    }

    private Record newRecord(Account a, JSONObject paper) {
        Record r = new Record();
        r.recid = nextRecid++;
        r.userid = a.userid;
        r.pid = paper.getString("pid");
        r.name = paper.getString("papername");
        r.kind = kindOf(paper);
        r.start = System.currentTimeMillis();
        // Appended last, so latest finds it as the newest.
        records.add(r);
        return r;
    }

    /** The answers JSON of RealExamActivity: {"Data":[{"key":"itemMyAns_<itemtype>_<stid>[_<row>]","value":...}]}. */
    private static Map<String, String> answers(String json) {
        // Answer rows are grouped by stid (key[2]) and joined by commas in row order:
        // itemMyAns_0_57_0 = "A" and itemMyAns_0_57_1 = "BD" give 57 -> "A,BD"; rows that are all
        // empty give "". Unreadable JSON or no Data gives an empty map, so every question counts
        // as unanswered.
        Map<String, TreeMap<Integer, String>> rows = new HashMap<>();
        JSONArray list = null;
        try {
            list = JSON.parseObject(json).getJSONArray("Data");
        } catch (RuntimeException e) {
            // no (readable) answers: everything unanswered
        }
        for (Object o : list == null ? new JSONArray() : list) {
            JSONObject e = (JSONObject) o;
            String[] key = String.valueOf(e.getString("key")).split("_");
            if (key.length < 3) continue;
            // A missing or non-numeric fourth part counts as row 0, and a later value for the same
            // stid and row replaces an earlier one.
            int row = key.length > 3 && key[3].matches("\\d+") ? Integer.parseInt(key[3]) : 0;
            rows.computeIfAbsent(key[2], k -> new TreeMap<>()).put(row, e.getString("value") == null ? "" : e.getString("value"));
        }
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, TreeMap<Integer, String>> e : rows.entrySet()) {
            String joined = String.join(",", e.getValue().values());
            out.put(e.getKey(), joined.replace(",", "").isEmpty() ? "" : joined);
        }
        return out;
    }

    private static String letters(String s) {
        // Sorting the letters makes their order irrelevant: "CA" and "AC" both give "AC".
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** Choices: every row's letters as in the answer ("AC" or "A,BD" per row); judge: "1"/"0"; essays aren't scored. */
    private static boolean isRight(JSONObject item, String mine) {
        String answer = item.getString("answer");
        switch (item.getIntValue("itemtype")) {
            case 0:
            case 1:
                // Splitting with -1 keeps trailing empty rows, so "A," has two rows and fails
                // against "A,BD"; rows are trimmed and compared as sorted letters, so "A,DB"
                // passes. The row counts must match.
                String[] want = answer.split(","), got = mine.split(",", -1);
                if (want.length != got.length) return false;
                for (int i = 0; i < want.length; i++) if (!letters(want[i].trim()).equals(letters(got[i].trim()))) return false;
                return true;
            case 2:
                // Judge questions must match the answer text exactly.
                return answer.equals(mine);
            default:
                return false;
        }
    }

    /**
     * Scores a paper from its answers (score = right objective questions x TotalPoint / objective
     * questions) and records it; wrong answers feed the wrong-question set, practice marks questions done.
     */
    private JSONObject submit(Params p) {
        Account a = user(p);
        if (a == null) return fail("301", "请先登录");
        // Without recid the newest open record of pid is used; with recid that record is used and
        // pid is ignored. When none is found a record is made, so a submit needs no prior sign,
        // and a submitted record can be submitted again.
        Record r = p.s("recid").isEmpty() ? latest(a, p.s("pid"), true) : record(p, a);
        JSONObject paper = papers.get(r != null ? r.pid : p.s("pid"));
        if (paper == null) return fail("309", "试卷不存在");
        if (r == null) r = newRecord(a, paper);
        Map<String, String> mine = answers(p.s("answer"));
        int objective = 0, right = 0;
        // Clearing first means a resubmission keeps nothing of the previous answers, flags or
        // count.
        r.mine.clear();
        r.right.clear();
        r.answered = 0;
        for (Object o : paper.getJSONArray("items")) {
            JSONObject item = items.get(o.toString());
            String stid = item.getString("stid");
            String my = mine.getOrDefault(stid, "");
            boolean ok = !my.isEmpty() && isRight(item, my);
            r.mine.put(stid, my);
            r.right.put(stid, ok);
            if (!my.isEmpty()) r.answered++;
            // Essays are stored with right false but skip the objective count, the wrong set and
            // the practised set.
            if (item.getIntValue("itemtype") == 3) continue;
            objective++;
            if (ok) right++;
            // A right answer takes the question out of the wrong set, a wrong non-empty one puts
            // it in, and a blank leaves it as it was; only practice sets mark answered questions
            // practised.
            if (ok) wrongOf(a).remove(stid);
            else if (!my.isEmpty()) wrongOf(a).add(stid);
            if (!my.isEmpty() && isSet(paper)) practisedBy(a).add(stid);
        }
        // E.g. 7 of 10 objective questions right with TotalPoint 100 gives 70; 3 of 7 gives 300 /
        // 7 = 42.86, rounded to 43. No objective questions gives 0.
        r.score = objective == 0 ? 0 : Math.round(right * paper.getFloatValue("TotalPoint") / objective);
        r.usetime = p.i("usetime");
        r.submitted = true;
        return ok(obj("recid", String.valueOf(r.recid)));
    }

    /** The result of a submitted record: score, counts and per question right or wrong (analyses for members). */
    private JSONObject scoreBoard(Params p) {
        Account a = user(p);
        // record() needs a user, so a is non-null past the 309 check.
        Record r = record(p, a);
        if (r == null) return fail("309", "没有找到该练习记录");
        if (!r.submitted) return fail("317", "该试卷尚未提交结果");
        JSONObject paper = papers.get(r.pid);
        JSONArray stlist = new JSONArray();
        // The record is passed, so every row carries the right answer and MyAnswer; analyses are
        // copied only for members.
        for (Object o : questions(paper, a, r)) {
            JSONObject q = (JSONObject) o;
            JSONObject s = obj("btid", q.get("btid"), "stid", q.get("stid"), "bTitle", q.get("bTitle"), "sort", String.valueOf(q.get("sort")),
                    "result", q.getIntValue("isRight") == 1 ? "1" : "0", "answer", q.get("answer"), "MyAnswer", q.get("userAnswerStr"));
            if (a.isMember()) {
                s.put("analyses", q.get("analyses"));
                s.put("WYanalyses", q.get("WYanalyses"));
            }
            stlist.add(s);
        }
        // AllCount counts every question, essays included, and yizuo the non-empty answers.
        return ok(obj("score", String.valueOf(r.score), "yizuo", String.valueOf(r.answered), "AllCount", String.valueOf(stlist.size()),
                "recid", String.valueOf(r.recid), "cid", paper.getString("cid"), "sid", paper.getString("sid"),
                "tid", paper.getString("tid"), "stlist", stlist));
    }

    /** Analyses are a member privilege: 311 otherwise. */
    private JSONObject analysesAllowed(Params p) {
        Account a = user(p);
        // Same record check as scoreBoard; ok only for members, 311 otherwise.
        if (record(p, a) == null) return fail("309", "没有找到该练习记录");
        return a.isMember() ? ok("") : fail("311", "查看试题解析为题库会员特权，开通会员即可查看");
    }

    /** A history record's questions with answers, analyses and the user's answers: 317 unsubmitted, 311 non-member. */
    private JSONObject analyses(Params p) {
        Account a = user(p);
        Record r = record(p, a);
        // Checks run 309, then 317, then 311, so a non-member sees 317 for an unsubmitted record.
        if (r == null) return fail("309", "没有找到该练习记录");
        if (!r.submitted) return fail("317", "抱歉！由于您在测试该套试卷时未提交结果，所以暂时无法查看");
        if (!a.isMember()) return fail("311", "抱歉！查看试卷答案属于会员特权，是否开通会员？");
        return ok(obj("stlist", questions(papers.get(r.pid), a, r)));
    }

    /** The user's records, newest first, PAGE_SIZE a page. */
    private JSONObject history(Params p) {
        Account a = user(p);
        if (a == null) return fail("301", "请先登录");
        List<Record> mine = new ArrayList<>();
        for (Record r : records) if (r.userid == a.userid) mine.add(r);
        // Records are stored oldest first, so reversing gives newest first; paging works as in
        // paperList.
        Collections.reverse(mine);
        JSONArray page = new JSONArray();
        int from = (Math.max(1, p.i("page")) - 1) * PAGE_SIZE;
        for (int i = from; i < mine.size() && i < from + PAGE_SIZE; i++) {
            Record r = mine.get(i);
            // An unsubmitted record shows 未提交 instead of a score; type is the record kind.
            page.add(obj("recid", String.valueOf(r.recid), "pid", r.pid, "PaperName", r.name,
                    "StartTime", LocalServer.format("yyyy-MM-dd HH:mm", r.start), "score", r.submitted ? String.valueOf(r.score) : "未提交",
                    "type", r.kind));
        }
        return ok(obj("stjiexilist", page));
    }

    // ---- practice and exam points

    private Set<Integer> subtree(int loid) {
        Set<Integer> ids = new HashSet<>();
        ids.add(loid);
        // Repeats passes over all points, adding each whose parent is already in the set, until a
        // pass adds nothing; e.g. points 2 (pid 1) and 5 (pid 2) give subtree(1) = {1, 2, 5}, over
        // as many passes as map order needs. loid itself is included even if no such point exists.
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JSONObject pt : points.values()) if (ids.contains(pt.getIntValue("pid")) && ids.add(pt.getIntValue("id"))) grew = true;
        }
        return ids;
    }

    /** Questions of the exam (sid, tid), of exam point loid and below (0: all), of item type (-1: all). */
    private List<String> pool(int sid, int tid, int loid, int itemtype) {
        // sid or tid 0 means any, cid is not checked, and the list keeps load order.
        Set<Integer> under = loid > 0 ? subtree(loid) : null;
        List<String> out = new ArrayList<>();
        for (JSONObject item : items.values()) {
            if (!inScope(item, 0, sid, tid)) continue;
            if (under != null && !under.contains(item.getIntValue("loid"))) continue;
            if (itemtype >= 0 && item.getIntValue("itemtype") != itemtype) continue;
            out.add(item.getString("stid"));
        }
        return out;
    }

    /**
     * Picks a practice set: fast practice (not yet practised questions), exam point (loid) or
     * wrong-question redo (useritemtype 3). Non-members: freePracticePerDay sets a day, then 312;
     * everything practised: 335 (reset offers a fresh start).
     */
    private JSONObject selectPractice(Params p) {
        Account a = user(p);
        if (a == null) return fail("301", "请先登录");
        // Counts every set this user made since the start of today, whatever its kind, against
        // freePracticePerDay; members skip the limit.
        int today = 0;
        for (JSONObject paper : papers.values()) {
            if (isSet(paper) && paper.getIntValue("userid") == a.userid && paper.getLongValue("created") >= LocalServer.startOfToday()) today++;
        }
        int free = data.getIntValue("freePracticePerDay");
        if (!a.isMember() && today >= free) return fail("312", "非会员每天最多免费练习" + free + "次，开通题库会员即可不限次数练习");
        int itemtype = -1;
        // examtype selects an item type through fastTypes; no match leaves -1, all types.
        for (JSONObject t : list(data, "fastTypes")) if (t.getIntValue("id") == p.i("examtype")) itemtype = t.getIntValue("itemtype");
        int loid = p.i("loid");
        boolean redo = p.i("useritemtype") == 3;
        List<String> pool = pool(p.i("sid"), p.i("tid"), loid, itemtype);
        // Redo keeps only the user's wrong questions in scope (310 when none). Otherwise 309 means
        // the scope has no questions at all, while 335 means it has some but the user practised
        // every one.
        if (redo) {
            pool.retainAll(wrongOf(a));
            if (pool.isEmpty()) return fail("310", "抱歉，当前科目中暂无您的错题记录.");
        } else {
            if (pool.isEmpty()) return fail("309", "没有找到相关试题");
            pool.removeAll(practisedBy(a));
            if (pool.isEmpty()) return fail("335", "您已练完当前范围内的全部试题，是否重置练习记录重新练习？");
        }
        int kind = loid > 0 ? POINT : FAST;
        JSONArray picked = new JSONArray();
        // The first practiceSize questions in load order are taken, not a random pick: 30 left and
        // practiceSize 10 give the first 10.
        picked.addAll(pool.subList(0, Math.min(pool.size(), data.getIntValue("practiceSize"))));
        // The set gets a userid, making isSet true, a kind that is POINT whenever loid > 0, redo
        // included, and TotalPoint 100; stored among the papers, it is signed and submitted like a
        // paper.
        JSONObject set = obj("pid", String.valueOf(nextSetPid++), "papername", redo ? "错题重做" : kind == POINT ? "考点练习" : "快速练习",
                "userid", a.userid, "kind", kind, "created", System.currentTimeMillis(), "sid", p.i("sid"), "tid", p.i("tid"),
                "ptype", 0, "isvip", 0, "TotalPoint", 100,
                "items", picked);
        papers.put(set.getString("pid"), set);
        return ok(obj("pid", set.getString("pid")));
    }

    /** Exam points of (sid, tid) with counts: level 1 (t_ExamLore), or all below pointId (t_ExamLore2); none: 308. */
    private JSONObject points(Params p, boolean firstLevel) {
        Account a = user(p);
        int root = p.i("pointId");
        Set<Integer> under = root > 0 ? subtree(root) : null;
        Set<String> done = a == null ? new HashSet<>() : practisedBy(a);
        JSONArray out = new JSONArray();
        for (JSONObject pt : points.values()) {
            int id = pt.getIntValue("id");
            if (!inScope(pt, 0, p.i("sid"), p.i("tid"))) continue;
            // Top-level mode keeps points with pid 0; the other mode keeps the points below
            // pointId, excluding pointId itself, or every point of the scope when pointId is 0 or
            // less.
            if (firstLevel ? pt.getIntValue("pid") != 0 : under != null && (id == root || !under.contains(id))) continue;
            int lv = 1;
            // lv counts levels by walking up parents until one isn't loaded: a point with pid 0
            // has lv 1, its child lv 2.
            for (JSONObject up = points.get(pt.getIntValue("pid")); up != null; up = points.get(up.getIntValue("pid"))) lv++;
            boolean leaf = true;
            // fag is 1 when some point has this one as parent.
            for (JSONObject x : points.values()) if (x.getIntValue("pid") == id) leaf = false;
            // Counts cover the point and everything below it, without the sid/tid filter;
            // currentCounts is how many of those the user practised.
            List<String> all = pool(0, 0, id, -1);
            int current = 0;
            for (String stid : all) if (done.contains(stid)) current++;
            out.add(obj("id", id, "pid", pt.getIntValue("pid"), "loname", pt.getString("loname"), "lv", lv, "fag", leaf ? 0 : 1,
                    "allCounts", all.size(), "currentCounts", current));
        }
        // An empty result, e.g. for an unknown sid, answers 308.
        if (out.isEmpty()) return fail("308", "暂无考点");
        return ok(obj(firstLevel ? "lorelist" : "lorelist2", out));
    }
}
