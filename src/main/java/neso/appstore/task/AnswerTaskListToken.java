/*
 * Gson TypeToken that captures List<ResponseTask>, so Gson can parse a generic list of tasks.
 */
package neso.appstore.task;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import neso.appstore.net.response.ResponseTask;

class AnswerTaskListToken extends TypeToken<List<ResponseTask>> {
    AnswerTaskListToken(AnswerTaskViewModel model) {}
}
