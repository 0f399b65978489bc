// The stand-in phone (test scope; replaces an Android device): starts MainActivity in Robolectric and
// keeps frames going while it reads commands, one a line, from standard input or from the file named
// on its command line (or by -Dphone.script): tap x y, hold x y n (frames), swipe x1 y1 x2 y2 n
// (moves), home n (frames away), back, wait n (frames), quit.
// It prints the game's log and each change of screen. main() runs this class as a Robolectric test,
// because Robolectric needs its sandbox.
package phone;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static void main(String[] args) {
		if (args.length > 0)
			System.setProperty("phone.script", args[0]);
		Result result = new JUnitCore().run(Phone.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String script = System.getProperty("phone.script");
		BufferedReader in = new BufferedReader(script == null || script.isEmpty() ? new InputStreamReader(System.in) : new FileReader(script));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (IOException e) {
				System.out.println(e);
			}
			lines.add("quit");
		});
		reader.setDaemon(true);
		reader.start();
		Driver phone = new Driver();
		for (;;) {
			String line = lines.poll();
			if (line == null) {
				phone.frame();
				continue;
			}
			String[] word = line.trim().split("\\s+");
			System.out.println("> " + line);
			switch (word[0]) {
			case "tap":
				phone.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "hold":
				phone.hold(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Integer.parseInt(word[3]));
				break;
			case "swipe":
				phone.swipe(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]),
						Integer.parseInt(word[5]));
				break;
			case "home":
				phone.home(Integer.parseInt(word[1]));
				break;
			case "back":
				phone.back();
				break;
			case "wait":
				phone.frames(Integer.parseInt(word[1]));
				break;
			case "quit":
				return;
			case "":
				break;
			default:
				System.out.println("commands: tap x y | hold x y n | swipe x1 y1 x2 y2 n | home n | back | wait n | quit");
			}
		}
	}
}
