/*
 * Question list in which each Question has a uq_id, its text and key/value Select options. Both
 * the outer list and each option list start empty.
 */
package neso.appstore.net.response;

import java.util.ArrayList;

public class ResponseGetQuestionList {
    public ArrayList<Question> question_list = new ArrayList<>();

    public class Question {
        public int uq_id;
        public String question;
        public ArrayList<Select> select_list = new ArrayList<>();
    }

    public class Select {
        public String key;
        public String value;
    }
}
