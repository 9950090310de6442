package com.selviro.track;

import fr.evviro.common.track.CTelvitecHelper;

/**
 * Adds no members; all behaviour comes from CTelvitecHelper.
 */
public class TelvitecHelper extends CTelvitecHelper {

}
