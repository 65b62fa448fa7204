/*
 * Stand-in for the Gionee channel SDK's floating box positions.
 */
package com.gionee.gsp;

public enum GnEFloatingBoxPositionModel {
    LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
