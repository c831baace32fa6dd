/*
 * Declares an empty package-private class that has no members.
 */
package com.peltator.punjabi.AdIntigration;

class Constant_Api {
}
