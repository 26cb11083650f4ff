package scenario.jason;

import flex.feature.scenario.ScenarioAction;
import flex.feature.scenario.ScenarioActionHandler;

import jason.statham.JasonReporter;
import jason.statham.model.JasonState;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Applies a scenario action through its handler to the state passed to {@link #invoke}.
 */
public final class ScenarioActionInvoker implements Function1 {

    public final ScenarioActionHandler handler;
    public final ScenarioAction action;
    public final List extras;

    /**
     * @param handler  the handler that applies the action.
     * @param action   the action to apply.
     * @param reporter not used.
     * @param extras   a list of extra arguments for this action.
     */
    public ScenarioActionInvoker(
            ScenarioActionHandler handler,
            ScenarioAction action, JasonReporter reporter, List extras) {
        this.handler = handler;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object state) {
        // The state must be a JasonState or the cast throws ClassCastException. The third argument
        // is always null, and the reporter given to the constructor is never stored.
        return ScenarioActionHandler.applyAction(handler, action, null, extras, (JasonState) state);
    }
}
