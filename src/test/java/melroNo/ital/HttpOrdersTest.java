package melroNo.ital;

import static melroNo.ital.HttpTablesTest.q;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders from handhelds and the web; the order helpers of these tests. */
@RunWith(RobolectricTestRunner.class)
public class HttpOrdersTest {

	@Before
	public void start() throws Exception {
		HttpTablesTest.room();
	}

	/**
	 * A vend.csv line as a handheld writes it: code, description, qty, price, row id, department, -, amount, internal
	 * code, course, table, qty, -, picture, kept, print, operator, close code, -, turn, menu group, memo, and four more.
	 */
	static String row(String code, String des, int qta, double price, String idRiga, int tav, int close) {
		return code + "," + des + "," + qta + "," + price + "," + idRiga + ",1,0," + qta * price + "," + code + ",1," + tav + "," + qta
				+ ",0,0,1,0,2," + close + ",0,0,0,0,,0,0,0";
	}

	/** Sends an order as a handheld does: Vend_<id>_.zip holding vend.csv, uploaded with the command write. */
	static String send(String id, String csv) throws Exception {
		return HttpHandheldTest.upload("write", "matricola=10001", "Vend_" + id + "_.zip", HttpHandheldTest.zip("vend.csv", csv));
	}

	@Test
	public void handheldAndWebSendOrders() throws Exception {
		String opened = HttpHandheldTest.get("5_10001_1");
		String timelast = opened.substring("_OKNEW".length());
		assertEquals("del_allVend_1_.zip", send("1", "5," + timelast + "\r\n" + row("P1", "Pizza", 2, 4, "h1", 5, 0) + "\r\n"));
		String nmov = q("select rifheadmov from tavoli where tavolo = 5");
		assertEquals("8|0", q("select importo || '|' || inmodifica from tavoli where tavolo = 5"));
		assertEquals("Pizza|2|8", q("select descrizione || '|' || qta || '|' || importo from Venduto where nmov = " + nmov));

		// a picture from the handheld is shown and the folder is imported again
		assertEquals("del_img", HttpHandheldTest.upload("writeimg", "matricola=10001", "Miotmp.png", new byte[] {1, 2, 3}));

		// a web customer's order stops at the licence
		assertEquals("Non si dispone della licenza necessaria",
				HttpHandheldTest.upload("write", "matricola=Cli7&tavolo=6&pwd=&versione=" + main._v_mver, "Vend_9_.zip", HttpHandheldTest.zip("vend.csv", "6,web\r\n")));
		assertEquals("0", q("select rifheadmov from tavoli where tavolo = 6"));
	}
}
