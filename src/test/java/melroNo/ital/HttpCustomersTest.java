/*
 * Walks one customer through the HTTP commands: addcliweb creates it and refuses a second with the
 * same phone, saldicliente sets and reads points and a prepaid amount, getsaldo gives the balance,
 * and an updcliente upload replaces its name and adds a PEC. The updcliente file holds two objects
 * in order, the clienti map then the FEdatiCli map, zipped as ModCliente.txt with
 * HttpHandheldTest.zip.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Customer data over HTTP (addcliweb, saldicliente, getsaldo, updcliente). */
@RunWith(RobolectricTestRunner.class)
public class HttpCustomersTest {

	@Test
	public void customersAreCreatedUpdatedAndTheirBalancesKept() throws Exception {
		Program.start();
		String q = "descrizione=Mario%20Rossi&via=Via%20Roma%201&PwdWeb=pw&citta=Bari&telefono=3331234567&fax=&mail=m%40r.it&attivo=1&Guest2=0";
		String r = Program.get("addcliweb?" + q);
		assertTrue(r, r.startsWith("OK"));
		// The reply is "OK" followed by the new code, taken from index 2.
		String cod = r.substring(2);
		assertEquals("Mario Rossi", main.database.ExecQuerySingleResult("select descrizione from clienti where codice = '" + cod + "'"));
		// Same query again: refused because the phone number is already used.
		assertEquals("Telefono gia inserito su un altro cliente", Program.get("addcliweb?" + q));

		assertEquals("cliente_setpunti_" + cod + "_5", Program.get("saldicliente_x_setpunti_" + cod + "_5"));
		// getpunti answers with the 5 set just before.
		assertEquals("cliente_getpunti_" + cod + "_5", Program.get("saldicliente_x_getpunti_" + cod));
		Program.get("saldicliente_x_setprep_" + cod + "_20");
		main.database.ExecNonQuery("update clienti set abprep = 1 where codice = '" + cod + "'");
		main.database.ExecNonQuery("insert into headmov(nmov, sospeso, cliente, totale) values (901, 1, '" + cod + "', 4.5)");
		// 15.5 matches the 20 prepaid less the 4.5 of the suspended movement 901, once abprep is
		// 1.
		assertEquals("15.5", Program.get("getsaldo_" + cod));

		// the customer changed on another till comes back as ModCliente.txt: its clienti row, then its FEdatiCli row
		File tmp = File.createTempFile("mod", ".txt");
		// Only the folder and name are kept; RandomAccessFile then creates the file again for
		// writing.
		tmp.delete();
		RandomAccessFile raf = new RandomAccessFile();
		raf.Initialize(tmp.getParent(), tmp.getName(), false);
		Map cli = new Map();
		cli.Initialize();
		cli.Put("codice", cod);
		cli.Put("descrizione", "Mario Bianchi");
		cli.Put("telefono", "3331234567");
		// Each object is written at CurrentPosition, so the FEdatiCli map follows the clienti map.
		raf.WriteObject(cli.getObject(), true, raf.CurrentPosition);
		Map fe = new Map();
		fe.Initialize();
		fe.Put("codice", cod);
		fe.Put("PEC", "m@pec.it");
		raf.WriteObject(fe.getObject(), true, raf.CurrentPosition);
		raf.Close();
		assertEquals("OK", Program.upload("updcliente", "ModCliente.zip", HttpHandheldTest.zip("ModCliente.txt", Files.readAllBytes(tmp.toPath())), "cassa", "1"));
		assertEquals("Mario Bianchi", main.database.ExecQuerySingleResult("select descrizione from clienti where codice = '" + cod + "'"));
		assertEquals("m@pec.it", main.database.ExecQuerySingleResult("select PEC from FEdatiCli where Codice = '" + cod + "'"));
	}
}
