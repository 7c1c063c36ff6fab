package jlf;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Stand-in for the game JLabyrinthFinal, which is not part of this project. It only opens a window with
 * the game's name, so that the launcher has something to start; closing it ends the process.
 */
public class JLabyrinthFinal {
	public static void jlfmain(String[] args){
		JFrame frame=new JFrame("JLabyrinthFinal");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(new JLabel("JLabyrinthFinal",SwingConstants.CENTER));
		frame.setSize(400,200);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
