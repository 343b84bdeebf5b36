/*
 * Builds and shows a modal, fixed-size information dialog centred on its parent; the constructor
 * does all the work, stacking three horizontally centred label rows under a small top gap.
 */
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog {
	public AboutDialog(JFrame parent) {
		super(parent, "About", true);
		getContentPane().setLayout (new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JPanel version = new JPanel();
		version.add(Box.createHorizontalGlue());
		version.add(new JLabel("JPad v1.0"));
		version.add(Box.createHorizontalGlue());
		JPanel me = new JPanel();
		me.add(Box.createHorizontalGlue());
		me.add(new JLabel("by Dana Whitfield"));
		me.add(Box.createHorizontalGlue());
		JPanel mac = new JPanel();
		mac.add(Box.createHorizontalGlue());
		mac.add(new JLabel("Made on a Mac"));
		mac.add(Box.createHorizontalGlue());
		getContentPane().add(Box.createVerticalStrut(10));
		getContentPane().add(version);
		getContentPane().add(me);
		getContentPane().add(mac);
		setSize(200,150);
		setLocationRelativeTo(parent);
		setResizable(false);
		// This has to stay the last step: because the dialog is modal, this call blocks the caller
		// until the dialog is closed.
		setVisible(true);
	}
}
