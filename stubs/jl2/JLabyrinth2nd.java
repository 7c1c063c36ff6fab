package jl2;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Stand-in for the game JLabyrinth2nd, which is not part of this project. It only opens a window with
 * the game's name, so that the launcher has something to start; closing it ends the process.
 */
public class JLabyrinth2nd {
	public static void jl2main(String[] args){
		JFrame frame=new JFrame("JLabyrinth2nd");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(new JLabel("JLabyrinth2nd",SwingConstants.CENTER));
		frame.setSize(400,200);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
