// Part of the stand-in for the app's backend: the "my" tab (profile, classes, notices, feedback).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.Store.Feedback;
import stubs.server.Store.Klass;
import stubs.server.Store.Label;
import stubs.server.Store.Notice;
import stubs.server.Store.Reminder;
import stubs.server.Store.Student;
import stubs.server.Store.Teacher;

import static stubs.server.Wire.fail;
import static stubs.server.Wire.obj;

public class MyApi {
    private final Store store;

    public MyApi(Store store) {
        this.store = store;
    }

    public void register(Map<String, Wire.Endpoint> m) {
        m.put("labelList", this::labelList);
        m.put("userSetting", this::userSetting);
        m.put("addGroupUser", this::addGroupUser);
        m.put("dissolveGroupUser", this::dissolveGroupUser);
        m.put("mySchoolfellow", this::mySchoolfellow);
        m.put("inform", this::inform);
        m.put("selectPushnews", this::selectPushnews);
        m.put("informList", this::informList);
        m.put("informAffirms", this::informAffirms);
        m.put("userFeedback", this::userFeedback);
    }

    /** No keys: the subjects, [{id, labelName}]. */
    private Object labelList(Wire.Params p) {
        List<Object> out = new ArrayList<>();
        for (Label l : store.labels) {
            out.add(obj("id", l.id, "labelName", l.labelName));
        }
        return out;
    }

    /** {token, picture, name, sex "1"/"2", birthdays, school, subject, subjectName}: the updated UserData. */
    private Object userSetting(Wire.Params p) {
        Teacher t = store.teacherByToken(p.str("token"));
        String name = p.need("name", "请输入姓名");
        String sex = p.str("sex");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw fail("请选择性别");
        }
        String birthdays = p.str("birthdays");
        if (!birthdays.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw fail("请选择生日");
        }
        String school = p.need("school", "请输入学校");
        Label label = store.label((int) Wire.toNum(p.need("subject", "请选择学科"), "请选择学科"));
        if (label == null) {
            throw fail("请选择学科");
        }
        t.name = name;
        t.sex = Integer.parseInt(sex);
        t.birthdays = birthdays;
        t.school = school;
        t.subject = label.id;
        t.subjectName = label.labelName;
        if (!p.str("picture").isEmpty()) {
            t.picture = p.str("picture");
        }
        return AuthApi.userData(t);
    }

    /** {token, id (class number)}: the teacher joins that class; answers it. */
    private Object addGroupUser(Wire.Params p) {
        Teacher t = store.teacherByToken(p.str("token"));
        Klass k = store.klass(p.num("id", "请输入正确的班级号"));
        if (k == null) {
            throw fail("班级不存在");
        }
        if (k.teachers.contains(t.token)) {
            throw fail("您已在该班级中");
        }
        k.teachers.add(t.token);
        return obj("className", store.className(k), "classNumber", String.valueOf(k.number));
    }

    /** {token, id (class number)}: removes the class. */
    private Object dissolveGroupUser(Wire.Params p) {
        Teacher t = store.teacherByToken(p.str("token"));
        store.classes.remove(store.classOf(t, p.num("id", "班级不存在")));
        return true;
    }

    private Klass klass(Wire.Params p) {
        Klass k = store.klass(p.num("classNumber", "班级不存在"));
        if (k == null) {
            throw fail("班级不存在");
        }
        return k;
    }

    /** {classNumber}: the students, [{name, picture, userToken}]. */
    private Object mySchoolfellow(Wire.Params p) {
        List<Object> out = new ArrayList<>();
        for (String token : klass(p).students) {
            Student s = store.student(token);
            out.add(obj("name", s.name, "picture", s.picture, "userToken", s.token));
        }
        return out;
    }

    /** {classNumber, content, userToken (teacher)}: publishes a notice to the class. */
    private Object inform(Wire.Params p) {
        Teacher t = store.teacherByToken(p.str("userToken"));
        Klass k = store.classOf(t, p.num("classNumber", "班级不存在"));
        Notice n = new Notice();
        n.id = store.newId();
        n.classNumber = k.number;
        n.teacher = t.token;
        n.content = p.need("content", "请输入内容");
        n.dates = Store.now();
        store.notices.add(n);
        return true;
    }

    /** {classNumber}: the class's notices, newest first, [{id, groupNumber, dates, content}]. */
    private Object selectPushnews(Wire.Params p) {
        Klass k = klass(p);
        List<Object> out = new ArrayList<>();
        for (int i = store.notices.size() - 1; i >= 0; i--) {
            Notice n = store.notices.get(i);
            if (n.classNumber == k.number) {
                out.add(obj("id", n.id, "groupNumber", n.classNumber, "dates", n.dates, "content", n.content));
            }
        }
        return out;
    }

    /** {userToken (teacher), id (notice)}: {list: not confirmed [{name, picture, token}], list1: confirmed}. */
    private Object informList(Wire.Params p) {
        store.teacherByToken(p.str("userToken"));
        Notice n = store.notice(p.num("id", "通知不存在"));
        if (n == null) {
            throw fail("通知不存在");
        }
        Klass k = store.klass(n.classNumber);
        List<Object> open = new ArrayList<>();
        List<Object> confirmed = new ArrayList<>();
        for (String token : k == null ? new ArrayList<String>() : k.students) {
            Student s = store.student(token);
            if (n.confirmed.contains(token)) {
                confirmed.add(obj("name", s.name, "picture", s.picture));
            } else {
                open.add(obj("name", s.name, "picture", s.picture, "token", s.token));
            }
        }
        return obj("list", open, "list1", confirmed);
    }

    /** {userToken "t1,t2"}: reminds those students to confirm the notice. */
    private Object informAffirms(Wire.Params p) {
        List<String> tokens = new ArrayList<>();
        for (String token : p.str("userToken").split(",")) {
            if (store.student(token.trim()) != null) {
                tokens.add(token.trim());
            }
        }
        if (tokens.isEmpty()) {
            throw fail("没有需要提醒的学生");
        }
        for (String token : tokens) {
            Reminder r = new Reminder();
            r.kind = "inform";
            r.student = token;
            r.time = Store.now();
            store.reminders.add(r);
        }
        return true;
    }

    /** {content, headline, contactWay, userToken}. */
    private Object userFeedback(Wire.Params p) {
        Feedback f = new Feedback();
        f.teacher = store.teacherByToken(p.str("userToken")).token;
        f.headline = p.need("headline", "标题不能为空");
        f.contactWay = p.need("contactWay", "联系方式不能为空");
        f.content = p.need("content", "内容不能为空");
        f.time = Store.now();
        store.feedback.add(f);
        return true;
    }
}
