package org.c;

/**
 * Stand-in for SLF4J's Logger under its real class name with obfuscated members (see b_2).
 */
public class Logger extends b_2 {

    Logger(org.slf4j.Logger l) {
        super(l);
    }
}
