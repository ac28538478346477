package com.telneria.vidhya.showcaseprompt.extras.sequence;

import com.telneria.vidhya.showcaseprompt.MaterialTapTargetPrompt;

/**
 * Holds the prompt for a sequence item. The field is package-visible, so classes in this package
 * can set it directly.
 */
public class SequenceState {
    MaterialTapTargetPrompt prompt;

    public SequenceState(MaterialTapTargetPrompt prompt) {
        this.prompt = prompt;
    }

    public MaterialTapTargetPrompt getPrompt() {
        return prompt;
    }

}
