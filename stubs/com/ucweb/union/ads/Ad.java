// Stand-in for the UC Union ad network (not rebuilt).
package com.ucweb.union.ads;

public interface Ad {
}
