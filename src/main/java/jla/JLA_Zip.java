/*
 * Creates a JLZip for the archive name JLabyrinthAnother.jar.
 */
package jla;

import jl_share.JLZip;

final class JLA_Zip extends JLZip{
	JLA_Zip(){ super("JLabyrinthAnother.jar"); }
}
