package app.fenberel;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.FenbeRelSchedule;

/**
 * Gson type token for FenbeRelSchedule.
 */
public final class FenbeRelScheduleType extends TypeToken<FenbeRelSchedule> {}
