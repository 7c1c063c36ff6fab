/*
 * Package-private final JLBgm subclass whose constructor only passes its JLZip upward.
 */
package jla;

import jl_share.JLBgm;
import jl_share.JLZip;

final class JLA_Bgm extends JLBgm {
    JLA_Bgm(JLZip jlZip) {
        super(jlZip);
    }
}
