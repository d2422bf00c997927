// Part of the stand-in for the app's backend: the wrong-question tab.
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Store.Answer;
import stubs.server.Store.Cover;
import stubs.server.Store.Submission;

import static stubs.server.Wire.fail;
import static stubs.server.Wire.obj;

public class WrongApi {
    private final Store store;

    public WrongApi(Store store) {
        this.store = store;
    }

    public void register(Map<String, Wire.Endpoint> m) {
        m.put("mistakesGroupList", this::mistakesGroupList);
    }

    /**
     * {token "t1,t2" (students), page from 1, pageSize}: the questions of textbook homework that
     * those students answered wrong, most often wrong first; each with nameList [{name}] and num.
     */
    private Object mistakesGroupList(Wire.Params p) {
        List<String> tokens = Arrays.asList(p.str("token").split(","));
        int page = p.has("page") ? (int) p.num("page", "参数错误") : 1;
        int size = p.has("pageSize") ? (int) p.num("pageSize", "参数错误") : 20;
        if (page < 1 || size < 1) {
            throw fail("参数错误");
        }
        Map<Integer, List<String>> names = new LinkedHashMap<>();
        for (Cover c : store.covers) {
            for (Submission s : c.type == 3 ? c.submissions : new ArrayList<Submission>()) {
                if (!tokens.contains(s.student)) {
                    continue;
                }
                for (Answer a : s.answers) {
                    List<String> list = names.computeIfAbsent(a.question, q -> new ArrayList<>());
                    String name = store.student(s.student).name;
                    if (a.rights == 2 && !list.contains(name)) {
                        list.add(name);
                    }
                }
            }
        }
        names.values().removeIf(List::isEmpty);
        List<Integer> ids = new ArrayList<>(names.keySet());
        ids.sort((a, b) -> names.get(b).size() != names.get(a).size()
                ? names.get(b).size() - names.get(a).size() : a - b);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            Map<String, Object> q = HomeApi.question(store.question(ids.get(i)));
            List<Object> nameList = new ArrayList<>();
            for (String name : names.get(ids.get(i))) {
                nameList.add(obj("name", name));
            }
            q.put("nameList", nameList);
            q.put("num", nameList.size());
            out.add(q);
        }
        return out;
    }
}
