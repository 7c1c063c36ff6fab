package jl3;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Stand-in for the game JLabyrinth3rd, which is not part of this project. It only opens a window with
 * the game's name, so that the launcher has something to start; closing it ends the process.
 */
public class JLabyrinth3rd {
	public static void jl3main(String[] args){
		JFrame frame=new JFrame("JLabyrinth3rd");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(new JLabel("JLabyrinth3rd",SwingConstants.CENTER));
		frame.setSize(400,200);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
