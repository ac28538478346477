package com.telneria.vidhya.showcaseprompt.extras.sequence;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Holds the prompt for a sequence item. The field is package-visible, so classes in this package
 * can set it directly.
 */
public class SequenceState extends uk.co.samuelwall.materialtaptargetprompt.extras.sequence.SequenceState {
    MaterialTapTargetPrompt prompt;

    public SequenceState(MaterialTapTargetPrompt prompt) {
        super(prompt);
        this.prompt = prompt;
    }

    public MaterialTapTargetPrompt getPrompt() {
        return prompt;
    }

}
