/*
 * Gson TypeToken that captures List<ResponseTask>, so Gson can parse a list of tasks despite
 * generic type erasure.
 */
package neso.appstore.task;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import neso.appstore.net.response.ResponseTask;

class EveryDayTaskListToken extends TypeToken<List<ResponseTask>> {
    EveryDayTaskListToken(EveryDayTaskViewModel model) {}
}
