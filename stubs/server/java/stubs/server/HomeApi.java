// Part of the stand-in for the app's backend: the home tab (classes, textbook tree, giving homework).
package stubs.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.Store.Book;
import stubs.server.Store.Cover;
import stubs.server.Store.CustomWork;
import stubs.server.Store.Grade;
import stubs.server.Store.Klass;
import stubs.server.Store.Lesson;
import stubs.server.Store.Question;
import stubs.server.Store.Section;
import stubs.server.Store.Teacher;
import stubs.server.Store.Unit;

import static stubs.server.Wire.fail;
import static stubs.server.Wire.obj;

public class HomeApi {
    private final Store store;

    public HomeApi(Store store) {
        this.store = store;
    }

    public void register(Map<String, Wire.Endpoint> m) {
        m.put("gradeList", this::gradeList);
        m.put("userGradesList", this::userGradesList);
        m.put("addGroup", this::addGroup);
        m.put("bookList", this::bookList);
        m.put("wroksSetting", this::wroksSetting);
        m.put("unitWrok", this::unitWrok);
        m.put("sectionWrok", this::sectionWrok);
        m.put("addWork", this::addWork);
        m.put("addWorkCover", this::addWorkCover);
    }

    /** No keys: {list:[{id, gradeName}]}. */
    private Object gradeList(Wire.Params p) {
        List<Object> list = new ArrayList<>();
        for (Grade g : store.grades) {
            list.add(obj("id", g.id, "gradeName", g.gradeName));
        }
        return obj("list", list);
    }

    /** {token}: the teacher's classes by grade, [{gradeName, object:[{squad, page, groupNumber, gradeId}]}]. */
    private Object userGradesList(Wire.Params p) {
        Teacher t = store.teacherByToken(p.str("token"));
        List<Object> out = new ArrayList<>();
        for (Grade g : store.grades) {
            List<Object> classes = new ArrayList<>();
            for (Klass k : store.classesOf(t)) {
                if (k.gradeId == g.id) {
                    classes.add(obj("squad", k.squad, "page", k.students.size(), "groupNumber", k.number,
                            "gradeId", k.gradeId));
                }
            }
            if (!classes.isEmpty()) {
                out.add(obj("gradeName", g.gradeName, "object", classes));
            }
        }
        return out;
    }

    /** {token, gradeId, squad}: a new class; answers its number as a JSON number. */
    private Object addGroup(Wire.Params p) {
        Teacher t = store.teacherByToken(p.str("token"));
        String squad = p.need("squad", "请输入班级");
        Grade g = store.grade((int) Wire.toNum(p.need("gradeId", "请选择年级"), "请选择年级"));
        if (g == null) {
            throw fail("请选择年级");
        }
        long number = 1001;
        for (Klass k : store.classes) {
            number = Math.max(number, k.number + 1);
        }
        Klass k = new Klass();
        k.number = number;
        k.gradeId = g.id;
        k.squad = squad;
        k.teachers.add(t.token);
        store.classes.add(k);
        return number;
    }

    /** {labelId, gradeId}: the units of the textbooks for that subject and grade, [{id, name}]. */
    private Object bookList(Wire.Params p) {
        long label = Wire.toNum(p.need("labelId", "请先设置学科"), "请先设置学科");
        long grade = p.num("gradeId", "年级不存在");
        List<Object> out = new ArrayList<>();
        for (Book b : store.books) {
            if (b.labelId == label && b.gradeId == grade) {
                for (Unit u : b.units) {
                    out.add(obj("id", u.id, "name", u.name));
                }
            }
        }
        return out;
    }

    /** {id}: the section names of a unit, as strings. */
    private Object wroksSetting(Wire.Params p) {
        List<Object> out = new ArrayList<>();
        for (Section s : unit(p).sections) {
            out.add(s.name);
        }
        return out;
    }

    /** {unit (section name), id (unit id)}: the lessons of that section, [{id, name}]. */
    private Object unitWrok(Wire.Params p) {
        List<Object> out = new ArrayList<>();
        for (Section s : unit(p).sections) {
            if (s.name.equals(p.str("unit"))) {
                for (Lesson l : s.lessons) {
                    out.add(obj("id", l.id, "name", l.name));
                }
            }
        }
        return out;
    }

    /** {id}: the questions of a lesson. */
    private Object sectionWrok(Wire.Params p) {
        Lesson l = store.lesson((int) p.num("id", "课时不存在"));
        if (l == null) {
            throw fail("课时不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Question q : l.questions) {
            out.add(question(q));
        }
        return out;
    }

    /** {trtoken, list (comma-joined picture URLs)}: a custom work; answers its id as a JSON number. */
    private Object addWork(Wire.Params p) {
        Teacher t = store.teacherByToken(p.str("trtoken"));
        CustomWork w = new CustomWork();
        w.id = store.newId();
        w.teacher = t.token;
        for (String url : p.need("list", "请上传图片").split(",")) {
            if (!url.trim().isEmpty()) {
                w.urls.add(url.trim());
            }
        }
        store.customWorks.add(w);
        return w.id;
    }

    /**
     * {token, groupId, name, deadlines "yyyy-MM-dd HH:mm", labelId, requestType, type} with, for
     * type "3", bookId (unit) and workId (comma-joined question ids); for type "4", workId (custom
     * work id). Gives the homework to the class; each student gets an open submission.
     */
    private Object addWorkCover(Wire.Params p) {
        Teacher t = store.teacherByToken(p.str("token"));
        Klass k = store.classOf(t, p.num("groupId", "班级不存在"));
        Cover c = new Cover();
        c.name = p.need("name", "请填写作业名称");
        c.deadline = p.need("deadlines", "请选择截止时间");
        try {
            new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(c.deadline);
        } catch (ParseException e) {
            throw fail("截止时间格式错误");
        }
        c.type = (int) p.num("type", "作业类型错误");
        if (c.type == 3) {
            c.bookId = (int) p.num("bookId", "单元不存在");
            if (store.unit(c.bookId) == null) {
                throw fail("单元不存在");
            }
            for (String id : p.need("workId", "请选择作业").split(",")) {
                int q = (int) Wire.toNum(id, "题目不存在");
                if (store.question(q) == null) {
                    throw fail("题目不存在");
                }
                c.workIds.add(q);
            }
        } else if (c.type == 4) {
            c.customWorkId = p.num("workId", "作业不存在");
            if (store.customWork(c.customWorkId) == null) {
                throw fail("作业不存在");
            }
        } else {
            throw fail("作业类型错误");
        }
        c.id = store.newId();
        c.classNumber = k.number;
        c.teacher = t.token;
        c.labelId = p.has("labelId") ? (int) Wire.toNum(p.str("labelId"), "学科不存在") : 0;
        c.published = System.currentTimeMillis();
        store.covers.add(c);
        store.openSubmissions(c);
        return true;
    }

    private Unit unit(Wire.Params p) {
        Unit u = store.unit((int) p.num("id", "单元不存在"));
        if (u == null) {
            throw fail("单元不存在");
        }
        return u;
    }

    /** A question as WrongAnalysisBean reads it: every text a string, every list a list. */
    static Map<String, Object> question(Question q) {
        List<Object> subs = new ArrayList<>();
        for (Question s : q.subordinationList) {
            subs.add(question(s));
        }
        return obj("id", q.id, "name", q.name, "type", q.type, "workTxet", q.workTxet, "workSelect", q.workSelect,
                "voiceUrl", q.voiceUrl, "list", q.list, "list1", q.list1, "subordinationList", subs,
                "nameList", new ArrayList<>());
    }
}
