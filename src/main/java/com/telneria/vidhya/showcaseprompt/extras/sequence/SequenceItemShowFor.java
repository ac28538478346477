package com.telneria.vidhya.showcaseprompt.extras.sequence;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.sequence.SequenceItem;

/**
 * Shows the prompt for a fixed time. The millisecond value goes to showFor unchanged.
 */
public class SequenceItemShowFor extends SequenceItem {
    private final long milliseconds;

    public SequenceItemShowFor(SequenceState state, long milliseconds) {
        super(state);
        this.milliseconds = milliseconds;
    }

    @Override
    protected void show(MaterialTapTargetPrompt prompt) {
        prompt.showFor(milliseconds);
    }
}
