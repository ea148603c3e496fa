// Stand-in for the Play-services app-set client options (renamed).
package appset;

public class AppSetOptions {
}
