package com.valdelix.pcr.event;

import com.valdelix.pcr.evenbus.DrawlEvent;

/**
 * The bound bank card, posted by BandAccountActivity and BandUpmpFragment; being a DrawlEvent it
 * reaches the withdraw screen.
 */
public class BandAccountEvent extends DrawlEvent {
}
