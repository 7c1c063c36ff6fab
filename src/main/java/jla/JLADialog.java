/*
 * Shows a modal dialog asking for text of at most mojisuu characters. The caller calls display(),
 * which blocks until the dialog is disposed, and then reads Yes and JT's text. Pressing Enter or
 * the Y button accepts only a non-empty entry within the limit; otherwise the dialog stays open.
 * The N button or closing the window sets Yes to false.
 */
package jla;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

final class JLADialog extends JDialog implements ActionListener{
	JTextField JT;
	JButton JB1,JB2;
	JPanel JP;
	boolean Yes;
	int mojisuu;
	JLADialog(JLabyrinthAnother parent,int i){
		super(parent);
		setTitle(i+"字までで入力してください");
		mojisuu=i;
		Yes=false;
		// The column count is twice the limit plus four, giving room for wide characters.
		JT=new JTextField(mojisuu*2+4);
		JT.addActionListener(this);
		JB1=new JButton("決定(Y)");
		JB1.setMnemonic('Y');
		JB1.addActionListener(this);
		JB2=new JButton("取り消し(N)");
		JB2.setMnemonic('N');
		JB2.addActionListener(this);
		JP=new JPanel();
		JP.setLayout(new FlowLayout());
		JP.add(JB1);
		JP.add(JB2);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(JT,BorderLayout.CENTER);
		getContentPane().add(JP,BorderLayout.SOUTH);
		pack();
		setResizable(false);
	}
	/**
	 * Centres the dialog on the screen and clears the field, so one instance can be shown again;
	 * setVisible on a modal dialog returns only after it is disposed.
	 */
	void display(){
		Dimension dd=getPreferredSize();
		Dimension ds=Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((ds.width-dd.width)/2,(ds.height-dd.height)/2);
		setModal(true);
		JT.setText("");
		setVisible(true);
	}
	public void actionPerformed(ActionEvent ae){
		if(ae.getSource()==JB1 || ae.getSource()==JT){
			// Input that is empty or too long is ignored without any message, and the dialog stays
			// open.
			if(JT.getText().length()>0 && JT.getText().length()<=mojisuu){
				Yes=true;
				dispose();
			}
		}
		else if(ae.getSource()==JB2){
			Yes=false;
			dispose();
		}
	}
	/**
	 * Closing the window counts as cancel, and the event is still passed to JDialog afterwards.
	 */
	protected void	processWindowEvent(WindowEvent we){
		if(we.getID()==WindowEvent.WINDOW_CLOSING){
			Yes=false;
			dispose();
		}
		super.processWindowEvent(we);
	}
}
